/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import org.alrovex.webb.JabberID;

/** A presence subscription request: subscribe, unsubscribe, subscribed, unsubscribed. */
public class PresenceRequestPacket extends PresencePacket
{
	public PresenceRequestPacket( JabberID to, JabberID from, String type )
	{
		super( to, from, type );
	}
}
