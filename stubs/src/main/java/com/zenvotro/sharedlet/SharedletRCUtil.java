/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.util.Hashtable;

/** Keeps a sharedlet's capabilities and the roles that hold them. */
public class SharedletRCUtil
{
	private String m_capabilities;
	private Hashtable m_roles = new Hashtable();

	public void setCapabilities( String capabilities )
	{
		m_capabilities = capabilities;
	}

	public void setRole( String role, String capabilities, String viewId )
	{
		m_roles.put( role, new String[] { capabilities, viewId } );
	}
}
