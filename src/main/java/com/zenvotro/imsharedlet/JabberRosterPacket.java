/*
 * Roster packet that passes sender, recipient, type and ID straight to its superclass.
 */
package com.zenvotro.imsharedlet;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.packet.RosterPacket;

class JabberRosterPacket extends RosterPacket implements JabberPacket
{
	public JabberRosterPacket(JabberID a_from,
		JabberID a_to,
		String a_type,
		String a_id)
		{
			super(a_from, a_to, a_type, a_id);
		}
}
