/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

/** An I/O error on the connection. */
public class ConnectionErrorEvent extends JabberConnectionEvent
{
	private Exception m_error;

	public ConnectionErrorEvent( JabberConnection source, Exception error )
	{
		super( source );
		m_error = error;
	}

	public String toString()
	{
		return ": " + m_error;
	}
}
