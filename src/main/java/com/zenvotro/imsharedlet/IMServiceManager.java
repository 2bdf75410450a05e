/*
 * Keeps gateway service entries in the user table inherited from IMUserDB. Entries are keyed by
 * service name and found by JID through the base class's lazily built JID index. Every method here
 * synchronizes on the manager, the same lock the base class methods use.
 */
package com.zenvotro.imsharedlet;

import java.io.PrintStream;
import java.util.Enumeration;

import org.alrovex.webb.JabberID;

public class IMServiceManager extends IMUserDB 
{
	public synchronized void addService( IMServiceInfo serviceInfo )
	{
		addUser( serviceInfo );
	}

	protected synchronized IMServiceInfo findService( JabberID jid )
	{
		return (IMServiceInfo) findUserJID( jid.toString() );
	}

	protected synchronized IMServiceInfo findService( String serviceName )
	{
		return ( IMServiceInfo ) findUser( new IMUserID( serviceName ) );
	}
	
	/**
	 * Unknown JIDs are ignored. The JID's full string must equal an entry's imJID property
	 * exactly.
	 */
	public synchronized void setStatus( JabberID jid, int value )
	{
		IMUser s = findService( jid );
		if( s != null )
			s.setStatus( value ); 
	}

	/**
	 * The flag is ignored: each entry prints its toString and status word. Every stored entry must
	 * be an IMServiceInfo, or the cast throws ClassCastException.
	 */
	public synchronized void print( PrintStream out, boolean extended )
	{
		Enumeration en = m_users.elements();
		while( en.hasMoreElements() )
		{
			IMUser si = (IMServiceInfo) en.nextElement();
			out.println( si + " -- "  + si.getStatusString() );
		}
	}
	
}
