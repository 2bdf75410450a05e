/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

import java.util.Vector;

/** Names the users (by ID) a message goes to. */
public class GMS_Destination
{
	private Vector m_users;

	GMS_Destination( Vector users )
	{
		m_users = users;
	}

	boolean includes( String userId )
	{
		return m_users.contains( userId );
	}
}
