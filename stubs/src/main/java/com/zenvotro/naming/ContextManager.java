/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.naming;

public class ContextManager
{
	private static final Context g_context = new Context();

	/** The one context of this process. */
	public static Context getInitialContext()
	{
		return g_context;
	}
}
