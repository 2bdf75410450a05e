/*
 * Identifies this logic to the sharedlet framework by the fixed string returned from getID.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.SharedletSessionLogicInfo;

/**
 * A minimal implementation of <code>SharedletSessionLogicInfo</code>
 */
public class IMSessionLogicInfo
implements SharedletSessionLogicInfo
{

	public String getID() 			{ return "Test Logic";  }
}
