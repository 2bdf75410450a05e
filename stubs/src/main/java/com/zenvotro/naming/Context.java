/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.naming;

import java.util.Hashtable;

/** The names the host binds: session parameters and services. */
public class Context
{
	private Hashtable m_bindings = new Hashtable();

	public synchronized void bind( String name, Object obj )
	{
		m_bindings.put( name, obj );
	}

	public synchronized Object lookup( String name ) throws NamingException
	{
		Object obj = m_bindings.get( name );
		if( obj == null )
			throw new NamingException( name );
		return obj;
	}
}
