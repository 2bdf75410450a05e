/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

public interface SessionListener
{
	public void userJoined( SessionEvent event );
	public void userLeft( SessionEvent event );
}
