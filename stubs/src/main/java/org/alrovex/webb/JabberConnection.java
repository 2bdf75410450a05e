/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.alrovex.webb.packet.Packet;
import org.alrovex.webb.xmlstream.StreamIDHolder;

/**
 * A client stream to a Jabber server over TCP. The server is reached at the host of the system
 * property jabber.host (default: the server's name) on the port jabber.port (default 5222).
 */
public class JabberConnection
{
	private static final int CONNECTED = 0;
	private static final int DISCONNECTED = 1;
	private static final int END_OF_DATA = 2;

	private Vector m_listeners = new Vector();
	private StreamIDHolder m_streamID = new StreamIDHolder();
	private Socket m_socket;
	private Writer m_out;
	private XMLStreamReader m_in;
	private volatile boolean m_connected = false;

	public void addListener( JabberConnectionEventAdapter listener )
	{
		m_listeners.addElement( listener );
	}

	public StreamIDHolder getStreamIDHolder()
	{
		return m_streamID;
	}

	public String getSessionID()
	{
		return m_streamID.getStreamID();
	}

	public boolean isConnected()
	{
		return m_connected;
	}

	/** Opens the stream to server, reads the server's stream header, then reads stanzas. */
	public void connect( String server ) throws JabberConnectionException
	{
		try
		{
			m_socket = new Socket( System.getProperty( "jabber.host", server ),
				Integer.getInteger( "jabber.port", 5222 ).intValue() );
			m_out = new OutputStreamWriter( m_socket.getOutputStream(), "UTF-8" );
			write( "<?xml version='1.0'?><stream:stream to='" + Packet.escape( server )
				+ "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'>" );
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty( XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.FALSE );
			m_in = factory.createXMLStreamReader( m_socket.getInputStream(), "UTF-8" );
			while( m_in.next() != XMLStreamConstants.START_ELEMENT )
				;
			m_streamID.setStreamID( m_in.getAttributeValue( null, "id" ) );
		}
		catch( Exception e )
		{
			close();
			throw new JabberConnectionException( "Unable to connect to " + server + ": " + e );
		}
		m_connected = true;
		fire( CONNECTED );
		Thread reader = new Thread( "Jabber reader" ) {
			public void run()
			{
				readStanzas();
			}
		};
		reader.setDaemon( true );
		reader.start();
	}

	/** Closes the stream; only the first call does anything. */
	public void disconnect()
	{
		synchronized( this )
		{
			if( !m_connected )
				return;
			m_connected = false;
			try
			{
				write( "</stream:stream>" );
			}
			catch( IOException e )
			{
			}
			close();
		}
		fire( DISCONNECTED );
	}

	public void sendPacket( Packet packet )
	{
		if( !m_connected )
			return;
		try
		{
			write( packet.formatAsXML() );
		}
		catch( Exception e )
		{
			fireError( e );
		}
	}

	private synchronized void write( String text ) throws IOException
	{
		m_out.write( text );
		m_out.flush();
	}

	private synchronized void close()
	{
		try
		{
			if( m_socket != null )
				m_socket.close();
		}
		catch( IOException e )
		{
		}
	}

	/** Turns each stanza into a packet until the server ends the stream. */
	private void readStanzas()
	{
		Stack open = new Stack();
		try
		{
			while( true )
			{
				int event = m_in.next();
				if( event == XMLStreamConstants.START_ELEMENT )
				{
					Packet element = new Packet( m_in.getLocalName() );
					for( int i = 0; i < m_in.getAttributeCount(); i++ )
					{
						QName name = m_in.getAttributeName( i );
						String prefix = name.getPrefix().length() > 0 ? name.getPrefix() + ":" : "";
						element.setAttribute( prefix + name.getLocalPart(), m_in.getAttributeValue( i ) );
					}
					if( !open.isEmpty() )
						( (Packet) open.peek() ).addChild( element );
					open.push( element );
				}
				else if( ( event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA )
						&& !open.isEmpty() )
				{
					( (Packet) open.peek() ).appendText( m_in.getText() );
				}
				else if( event == XMLStreamConstants.END_ELEMENT )
				{
					if( open.isEmpty() )
						break;
					Packet element = (Packet) open.pop();
					if( open.isEmpty() )
						firePacket( Packet.fromStanza( element ) );
				}
			}
			if( m_connected )
				fire( END_OF_DATA );
		}
		catch( Exception e )
		{
			fireError( e );
		}
	}

	private Enumeration listeners()
	{
		return ( (Vector) m_listeners.clone() ).elements();
	}

	private void fire( int what )
	{
		JabberConnectionEvent event = new JabberConnectionEvent( this );
		for( Enumeration en = listeners(); en.hasMoreElements(); )
		{
			JabberConnectionEventAdapter l = (JabberConnectionEventAdapter) en.nextElement();
			if( what == CONNECTED )
				l.connected( event );
			else if( what == DISCONNECTED )
				l.disconnected( event );
			else
				l.endOfData( event );
		}
	}

	private void firePacket( Packet packet )
	{
		PacketEvent event = new PacketEvent( this, packet );
		for( Enumeration en = listeners(); en.hasMoreElements(); )
			( (JabberConnectionEventAdapter) en.nextElement() ).newPacket( event );
	}

	/** An error after disconnect() is the closed socket, not news. */
	private void fireError( Exception e )
	{
		if( !m_connected )
			return;
		ConnectionErrorEvent event = new ConnectionErrorEvent( this, e );
		for( Enumeration en = listeners(); en.hasMoreElements(); )
			( (JabberConnectionEventAdapter) en.nextElement() ).connectionError( event );
	}
}
