/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

public class JabberConnectionException extends Exception
{
	public JabberConnectionException( String message )
	{
		super( message );
	}
}
