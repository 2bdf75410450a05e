/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

/** Receives the events of a JabberConnection; each does nothing here. */
public class JabberConnectionEventAdapter
{
	public void connected( JabberConnectionEvent e ) {}
	public void disconnected( JabberConnectionEvent e ) {}
	public void newPacket( PacketEvent e ) {}
	public void endOfData( JabberConnectionEvent e ) {}
	public void connectionError( ConnectionErrorEvent e ) {}
}
