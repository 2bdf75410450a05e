package com.zenvotro.imsharedlet;

import org.alrovex.webb.packet.NullPacket;

/** Packet used to keep the Jabber stream alive by sending whitespace.
 */

class JabberKeepAlivePacket extends NullPacket
{
	// The way the packet is formatted is different from its superclass
	public String formatAsXML() throws Exception
	{
		// Two spaces are whitespace between stanzas, so the stream sees traffic but no element.
		return "  ";
	}
}
