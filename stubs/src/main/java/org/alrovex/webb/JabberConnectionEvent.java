/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

import java.util.EventObject;

/** Its source is the JabberConnection. */
public class JabberConnectionEvent extends EventObject
{
	public JabberConnectionEvent( JabberConnection source )
	{
		super( source );
	}
}
