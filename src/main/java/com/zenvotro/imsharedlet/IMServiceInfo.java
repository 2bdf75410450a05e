package com.zenvotro.imsharedlet;

import org.alrovex.webb.JabberID;

public class IMServiceInfo extends IMUser 
{
	protected JabberID m_jid;
	
	public IMServiceInfo( JabberID jid )
	{
		// getServiceName is static because it must run before super.
		super( new IMUserID( getServiceName( jid ) ), "", "" );

		m_jid = jid;
		setProperty( IMUser.KEY_IMJID, jid.toString() );
	}

	/**
	 * The name is the domain text before its first dot, so "aim.alrovex.org" gives "aim". A domain
	 * with no dot, or one starting with a dot, gives null.
	 */
	public static String getServiceName( JabberID jid )
	{
		String name = null;
		String address = jid.getDomain();
		int idx = address.indexOf( "." );	
		if( idx > 0 )
			name = address.substring( 0, idx );
		return name;
	}
	
	public JabberID getJID()
	{
		return m_jid;
	}

	public String getName()
	{
		return getUserID().getID();
	}
	
	public String toString()
	{
		return getName() + ":[" + m_jid + "]";
	}
}
