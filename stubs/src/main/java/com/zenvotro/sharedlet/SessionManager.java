/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;

import java.util.Enumeration;
import java.util.Vector;

/** The meeting's participants; at first the local user alone. */
public class SessionManager
{
	/** A participant as the host knows it: its ID and nothing more. */
	static class Participant implements User, UserID
	{
		private String m_id;

		Participant( String id )		{ m_id = id; }
		public String getID()			{ return m_id; }
		public UserID getUserID()		{ return this; }
		public String getFirstName()	{ return ""; }
		public String getLastName()		{ return ""; }
		public Object getProperty( String key )	{ return null; }
		public String toString()		{ return m_id; }
	}

	private Vector m_participants = new Vector();
	private Vector m_listeners = new Vector();

	public SessionManager( String localUser )
	{
		m_participants.addElement( new Participant( localUser ) );
	}

	public synchronized Vector getParticipants()
	{
		return (Vector) m_participants.clone();
	}

	public synchronized void addSessionListener( SessionListener listener )
	{
		m_listeners.addElement( listener );
	}

	/** A participant joins the meeting: every listener's userJoined. */
	public void join( String userId )
	{
		Participant p = new Participant( userId );
		synchronized( this )
		{
			m_participants.addElement( p );
		}
		fire( p, true );
	}

	/** A participant leaves the meeting: every listener's userLeft. */
	public void leave( String userId )
	{
		Participant p = null;
		synchronized( this )
		{
			Enumeration en = m_participants.elements();
			while( p == null && en.hasMoreElements() )
			{
				Participant q = (Participant) en.nextElement();
				if( q.getID().equals( userId ) )
					p = q;
			}
			if( p == null )
				return;
			m_participants.removeElement( p );
		}
		fire( p, false );
	}

	private void fire( Participant p, boolean joined )
	{
		SessionEvent event = new SessionEvent( p );
		Enumeration en = ( (Vector) m_listeners.clone() ).elements();
		while( en.hasMoreElements() )
		{
			SessionListener listener = (SessionListener) en.nextElement();
			if( joined )
				listener.userJoined( event );
			else
				listener.userLeft( event );
		}
	}
}
