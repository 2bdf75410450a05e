package com.zenvotro.imsharedlet;

/** Interface that all Jabber packets must implement.  It makes sure that the ID field
 * of the packet can be read by the adapters.
 *
 * */
public interface JabberPacket
{
	/**
	 * Adapters use this to read the ID field of any packet.
	 */
	public String getID();
}
