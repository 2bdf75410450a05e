/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

import com.zenvotro.concepts.UserID;

public class GMS_MulticastDestinationSelector extends GMS_DestinationSelector
{
	public void includeUser( UserID user )
	{
		add( user );
	}
}
