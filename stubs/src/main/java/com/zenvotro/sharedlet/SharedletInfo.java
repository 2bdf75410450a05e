/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.util.Vector;

public interface SharedletInfo
{
	/** The SharedletViewInfoImpl of each view. */
	public Vector getViewInfos();
	/** The SharedletSessionLogicInfo of each session logic. */
	public Vector getLogicInfos();
}
