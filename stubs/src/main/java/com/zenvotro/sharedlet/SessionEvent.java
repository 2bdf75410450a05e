/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.User;

import java.util.EventObject;

/** Its source is the participant (a User) who joined or left. */
public class SessionEvent extends EventObject
{
	public SessionEvent( User participant )
	{
		super( participant );
	}
}
