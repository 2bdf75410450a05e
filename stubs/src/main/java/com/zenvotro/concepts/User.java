/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.concepts;

import java.io.Serializable;

/** A meeting user. Travels inside serialized messages. */
public interface User extends Serializable
{
	public UserID getUserID();
	public String getFirstName();
	public String getLastName();
	public Object getProperty( String key );
}
