/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

/** A Jabber ID: node@domain/resource, the node and the resource optional. */
public class JabberID
{
	private String m_node;
	private String m_domain;
	private String m_resource;

	public JabberID( String domain, String node )
	{
		this( domain, node, null );
	}

	public JabberID( String domain, String node, String resource )
	{
		m_domain = domain;
		m_node = node;
		m_resource = resource;
	}

	public static JabberID parse( String jid ) throws MalformedJabberIDException
	{
		if( jid == null )
			throw new MalformedJabberIDException( jid );
		String rest = jid;
		String resource = null;
		int slash = rest.indexOf( '/' );
		if( slash >= 0 )
		{
			resource = rest.substring( slash + 1 );
			rest = rest.substring( 0, slash );
		}
		String node = null;
		int at = rest.indexOf( '@' );
		if( at >= 0 )
		{
			node = rest.substring( 0, at );
			rest = rest.substring( at + 1 );
		}
		if( rest.length() == 0 || rest.indexOf( '@' ) >= 0
			|| ( node != null && node.length() == 0 )
			|| ( resource != null && resource.length() == 0 ) )
			throw new MalformedJabberIDException( jid );
		return new JabberID( rest, node, resource );
	}

	public String getNode()		{ return m_node; }
	public String getDomain()	{ return m_domain; }
	public String getResource()	{ return m_resource; }

	public String toString()
	{
		return ( m_node != null ? m_node + "@" : "" ) + m_domain
			+ ( m_resource != null ? "/" + m_resource : "" );
	}
}
