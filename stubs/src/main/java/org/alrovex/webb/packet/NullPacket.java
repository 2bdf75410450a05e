/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

/** No packet at all: formats as nothing. */
public class NullPacket extends Packet
{
	public NullPacket()
	{
		super( null );
	}

	public String formatAsXML() throws Exception
	{
		return "";
	}
}
