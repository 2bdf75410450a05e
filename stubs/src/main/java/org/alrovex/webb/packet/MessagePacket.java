/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import org.alrovex.webb.JabberID;

public class MessagePacket extends Packet
{
	public MessagePacket( JabberID to, JabberID from, String type )
	{
		super( "message", to, from, type );
	}

	public String getBodyText()
	{
		return getChildText( "body" );
	}

	public void setBodyText( String text )
	{
		setChildText( "body", text );
	}
}
