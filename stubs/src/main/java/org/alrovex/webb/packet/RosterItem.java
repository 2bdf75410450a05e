/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import org.alrovex.webb.JabberID;

public class RosterItem
{
	private JabberID m_id;

	public RosterItem( JabberID id )
	{
		m_id = id;
	}

	public JabberID getID()
	{
		return m_id;
	}
}
