/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

public class MalformedJabberIDException extends Exception
{
	public MalformedJabberIDException( String jid )
	{
		super( "Malformed Jabber ID: " + jid );
	}
}
