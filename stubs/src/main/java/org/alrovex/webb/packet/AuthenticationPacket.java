/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.xmlstream.StreamIDHolder;

/** A jabber:iq:auth login with a plain password, the node and the resource of the Jabber ID. */
public class AuthenticationPacket extends CompositePacket
{
	public AuthenticationPacket( StreamIDHolder holder, JabberID jid, String password )
	{
		super( createQuery( jid, password ) );
	}

	private static InfoQueryPacket createQuery( JabberID jid, String password )
	{
		InfoQueryPacket iq = new InfoQueryPacket( "set" );
		Packet query = new Packet( "query" );
		query.setAttribute( "xmlns", "jabber:iq:auth" );
		query.setChildText( "username", jid.getNode() );
		query.setChildText( "password", password );
		query.setChildText( "resource", jid.getResource() );
		iq.addChild( query );
		return iq;
	}
}
