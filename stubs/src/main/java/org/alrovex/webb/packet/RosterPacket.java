/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import java.util.Enumeration;
import java.util.Vector;

import org.alrovex.webb.JabberID;

/** An iq stanza with a jabber:iq:roster query. */
public class RosterPacket extends InfoQueryPacket
{
	public RosterPacket( JabberID from, JabberID to, String type, String id )
	{
		super( type );
		setJID( "from", from );
		setJID( "to", to );
		setID( id );
		Packet query = new Packet( "query" );
		query.setAttribute( "xmlns", "jabber:iq:roster" );
		addChild( query );
	}

	/** The RosterItem of each item whose jid is a Jabber ID. */
	public Enumeration getRosterItems()
	{
		Vector items = new Vector();
		Packet query = getChild( "query" );
		for( int i = 0; query != null && i < query.m_children.size(); i++ )
		{
			Packet item = (Packet) query.m_children.elementAt( i );
			JabberID jid = item.getJID( "jid" );
			if( item.m_name.equals( "item" ) && jid != null )
				items.addElement( new RosterItem( jid ) );
		}
		return items.elements();
	}
}
