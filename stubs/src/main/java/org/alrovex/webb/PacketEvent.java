/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

import org.alrovex.webb.packet.Packet;

/** A stanza that came in. */
public class PacketEvent extends JabberConnectionEvent
{
	private Packet m_packet;

	public PacketEvent( JabberConnection source, Packet packet )
	{
		super( source );
		m_packet = packet;
	}

	public Packet getPacket()
	{
		return m_packet;
	}
}
