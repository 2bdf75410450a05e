/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

import com.zenvotro.concepts.UserID;

import java.util.Vector;

/** The users a message is meant for. */
public class GMS_DestinationSelector
{
	protected Vector m_users = new Vector();

	protected void add( UserID user )
	{
		if( user != null )
			m_users.addElement( user.getID() );
	}
}
