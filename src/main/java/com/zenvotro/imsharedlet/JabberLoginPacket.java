/*
 * Login authentication packet that keeps its ID on its inner info-query packet. setID and getID
 * read and write that inner packet, so adapters can read the ID through JabberPacket.
 */
package com.zenvotro.imsharedlet;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.packet.AuthenticationPacket;
import org.alrovex.webb.packet.InfoQueryPacket;
import org.alrovex.webb.xmlstream.StreamIDHolder;

class JabberLoginPacket extends AuthenticationPacket implements JabberPacket
{
	public JabberLoginPacket(String a_id,
		StreamIDHolder a_holder,
		JabberID a_uid,
		String a_password)
		{
			// setID runs only after super returns, because it reads getInnerPacket.
			super(a_holder, a_uid, a_password);
			setID(a_id);
		}
		public void setID(String a_id)
		{
			InfoQueryPacket t_qryPkt = (InfoQueryPacket) getInnerPacket();
			t_qryPkt.setID(a_id);
		}
		public String getID()
		{
			InfoQueryPacket t_qryPkt = (InfoQueryPacket) getInnerPacket();
			return t_qryPkt.getID();
		}
}
