/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

/** A packet that is sent as the packet it wraps. */
public class CompositePacket extends Packet
{
	private Packet m_inner;

	public CompositePacket( Packet inner )
	{
		super( null );
		m_inner = inner;
	}

	public Packet getInnerPacket()
	{
		return m_inner;
	}

	public String formatAsXML() throws Exception
	{
		return m_inner.formatAsXML();
	}
}
