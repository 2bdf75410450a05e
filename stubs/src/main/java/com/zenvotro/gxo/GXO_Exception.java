/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

public class GXO_Exception extends Exception
{
	public GXO_Exception( String message )
	{
		super( message );
	}
}
