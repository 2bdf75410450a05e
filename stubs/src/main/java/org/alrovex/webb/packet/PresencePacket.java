/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import org.alrovex.webb.JabberID;

public class PresencePacket extends Packet
{
	public PresencePacket( JabberID to, JabberID from, String type )
	{
		super( "presence", to, from, type );
	}

	public String getStatus()
	{
		return getChildText( "status" );
	}

	public void setStatus( String status )
	{
		setChildText( "status", status );
	}

	public void setShow( String show )
	{
		setChildText( "show", show );
	}

	public void setPriority( int priority )
	{
		setChildText( "priority", String.valueOf( priority ) );
	}
}
