/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.concepts;

import java.io.Serializable;

public interface UserID extends Serializable
{
	public String getID();
}
