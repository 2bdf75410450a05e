/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

/** An iq stanza. */
public class InfoQueryPacket extends Packet
{
	public InfoQueryPacket( String type )
	{
		super( "iq" );
		setAttribute( "type", type );
	}

	public String getID()
	{
		return getAttribute( "id" );
	}

	public void setID( String id )
	{
		setAttribute( "id", id );
	}
}
