/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

import com.zenvotro.concepts.UserID;

public class GMS_UserDestinationSelector extends GMS_DestinationSelector
{
	public void setUserID( UserID user )
	{
		m_users.clear();
		add( user );
	}
}
