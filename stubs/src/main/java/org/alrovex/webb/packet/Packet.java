/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.packet;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.MalformedJabberIDException;

/** An XML element of the stream: a stanza, or one of its children. */
public class Packet
{
	protected String m_name;
	protected LinkedHashMap m_attributes = new LinkedHashMap();
	protected Vector m_children = new Vector();
	protected StringBuffer m_text = new StringBuffer();

	public Packet( String name )
	{
		m_name = name;
	}

	/** A stanza to and from those Jabber IDs, of that type; a null leaves the attribute out. */
	protected Packet( String name, JabberID to, JabberID from, String type )
	{
		this( name );
		setJID( "to", to );
		setJID( "from", from );
		setAttribute( "type", type );
	}

	public JabberID getFrom()
	{
		return getJID( "from" );
	}

	/** Null when the stanza has no type. */
	public String getType()
	{
		return getAttribute( "type" );
	}

	public String getAttribute( String name )
	{
		return (String) m_attributes.get( name );
	}

	/** A null value removes the attribute. */
	public void setAttribute( String name, String value )
	{
		if( value == null )
			m_attributes.remove( name );
		else
			m_attributes.put( name, value );
	}

	public void addChild( Packet child )
	{
		m_children.addElement( child );
	}

	public Packet getChild( String name )
	{
		for( int i = 0; i < m_children.size(); i++ )
		{
			Packet child = (Packet) m_children.elementAt( i );
			if( child.m_name.equals( name ) )
				return child;
		}
		return null;
	}

	public void appendText( String text )
	{
		m_text.append( text );
	}

	protected String getChildText( String name )
	{
		Packet child = getChild( name );
		return child == null ? null : child.m_text.toString();
	}

	protected void setChildText( String name, String text )
	{
		Packet child = getChild( name );
		if( child == null )
		{
			child = new Packet( name );
			addChild( child );
		}
		child.m_text.setLength( 0 );
		child.m_text.append( text );
	}

	/** Null when the attribute is absent or no Jabber ID. */
	protected JabberID getJID( String name )
	{
		try
		{
			String jid = getAttribute( name );
			return jid == null ? null : JabberID.parse( jid );
		}
		catch( MalformedJabberIDException e )
		{
			return null;
		}
	}

	protected void setJID( String name, JabberID jid )
	{
		setAttribute( name, jid == null ? null : jid.toString() );
	}

	public String formatAsXML() throws Exception
	{
		StringBuffer sb = new StringBuffer( "<" ).append( m_name );
		Iterator it = m_attributes.entrySet().iterator();
		while( it.hasNext() )
		{
			Map.Entry attr = (Map.Entry) it.next();
			sb.append( ' ' ).append( attr.getKey() ).append( "='" )
				.append( escape( (String) attr.getValue() ) ).append( '\'' );
		}
		if( m_children.isEmpty() && m_text.length() == 0 )
			return sb.append( "/>" ).toString();
		sb.append( '>' ).append( escape( m_text.toString() ) );
		for( int i = 0; i < m_children.size(); i++ )
			sb.append( ( (Packet) m_children.elementAt( i ) ).formatAsXML() );
		return sb.append( "</" ).append( m_name ).append( '>' ).toString();
	}

	public static String escape( String text )
	{
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			switch( c )
			{
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '&': sb.append( "&amp;" ); break;
				case '\'': sb.append( "&apos;" ); break;
				case '"': sb.append( "&quot;" ); break;
				default: sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * The packet of a stanza read from the stream: message, presence, roster iq, other iq, or
	 * else a plain Packet.
	 */
	public static Packet fromStanza( Packet stanza )
	{
		Packet p;
		Packet query = stanza.getChild( "query" );
		if( stanza.m_name.equals( "message" ) )
			p = new MessagePacket( null, null, null );
		else if( stanza.m_name.equals( "presence" ) )
			p = new PresencePacket( null, null, null );
		else if( stanza.m_name.equals( "iq" ) && query != null
				&& "jabber:iq:roster".equals( query.getAttribute( "xmlns" ) ) )
			p = new RosterPacket( null, null, null, null );
		else if( stanza.m_name.equals( "iq" ) )
			p = new InfoQueryPacket( null );
		else
			return stanza;
		p.m_attributes = stanza.m_attributes;
		p.m_children = stanza.m_children;
		p.m_text = stanza.m_text;
		return p;
	}
}
