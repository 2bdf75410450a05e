/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.naming;

public class NamingException extends Exception
{
	private String m_name;

	public NamingException( String name )
	{
		super( "Name not bound: " + name );
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}
}
