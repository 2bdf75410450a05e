/* Stand-in for the meeting host's API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.util.misc;

/** One console line a call, with the module name. */
public class LogManager
{
	public static void log( String module, String text )
	{
		System.out.println( "[" + module + "] " + text );
	}

	public static void warn( String module, String text )
	{
		System.out.println( "[" + module + "] WARNING: " + text );
	}

	public static void err( String module, String text )
	{
		System.err.println( "[" + module + "] ERROR: " + text );
	}

	public static void err( String module, String text, Throwable t )
	{
		err( module, text + ": " + t );
		t.printStackTrace();
	}
}
