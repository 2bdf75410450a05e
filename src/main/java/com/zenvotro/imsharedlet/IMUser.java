/*
 * Holds one contact: an ID, first and last names, a presence status code and a set of string
 * properties such as IM JID, e-mail and cell phone. Status codes 0..2 map by index to the words in
 * g_statusStrings, and statusString and getStatusFrom convert between codes and words. The
 * properties and the attached session are transient. clonePersistentPart copies only the ID, names
 * and status, so the copy has neither properties nor a session.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;

import java.util.Properties;

public class IMUser 
	implements User
{
	/**
	 * STATUS_MEETING (-1) has no entry in g_statusStrings, so it renders as an empty string.
	 * getStatusFrom also returns -1 for any unknown word, so an unknown word and a meeting status
	 * produce the same code.
	 */
	public static final int STATUS_MEETING = -1;
	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_AWAY = 1;
	public static final int STATUS_ONLINE = 2;
	/**
	 * Indexed by status code, so the order must stay offline, away, online to match the constants
	 * 0, 1 and 2.
	 */
	public static final String[] g_statusStrings = { "offline", "away", "online" };
	
	public static final String KEY_IMJID = "imJID";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_CELLPHONE = "cellphone";
	public static final String KEY_CELLPHONEEMAIL = "cellphoneEmail";
	
	private UserID m_userId;
	private String m_firstName;
	private String m_lastName;
	private int m_status;
	private transient Properties m_properties = new Properties();
	private transient IMUserSession m_session;
	
	/**
	 * Bounds-checked lookup: 2 gives "online", while -1 or 3 give an empty string instead of
	 * throwing.
	 */
	public static String statusString( int status )
	{
		String statusString = "";
		if( status >=0 && status <g_statusStrings.length )
		{
			statusString = g_statusStrings[ status ];
		}
		return statusString;
	}

	/**
	 * Linear search whose result is the matching index, so "away" gives 1. An unknown or null
	 * string gives -1.
	 */
	public static int getStatusFrom( String statusString )
	{
		for( int i=0; i<g_statusStrings.length; i++ )
		{
			if( g_statusStrings[ i ].equals( statusString ) )
				return i;
		}
		return -1;
	}
	
	/**
	 * Properties.setProperty stores through Hashtable.put, which throws NullPointerException on a
	 * null value. Every contact argument passed here must therefore be non-null.
	 */
	public static User createUser( String userId,
									String firstName,
									String lastName,
									String imJID,
									String email,
									String cellphoneEmail,
									String cellphone )
	{
		IMUser user = new IMUser( new IMUserID( userId), firstName, lastName );
		user.setProperty( IMUser.KEY_IMJID, imJID );
		user.setProperty( IMUser.KEY_EMAIL, email );
		user.setProperty( IMUser.KEY_CELLPHONEEMAIL, cellphoneEmail );
		user.setProperty( IMUser.KEY_CELLPHONE, cellphone );

		return user;
	}
		
	public IMUser( UserID userId, String firstName, String lastName )
	{
		this( userId, firstName, lastName, STATUS_OFFLINE );
	}

	/**
	 * Copies the ID and names from another User. The status starts offline and no properties are
	 * copied.
	 */
	public IMUser( User user )
	{
		this( user.getUserID(), user.getFirstName(), user.getLastName() );
	}

	public IMUser( UserID userId, String firstName, String lastName, int status )
	{
		m_userId = userId;
		m_firstName = firstName;
		m_lastName = lastName;
		m_status = status;
	}
	
	public void setUserId( UserID userId )
	{
		m_userId = userId;
	}
	
	public UserID getUserID()
	{
		return m_userId;
	}
	
	public void setFirstName( String firstName )
	{
		m_firstName = firstName;
	}
	
	public String getFirstName()
	{
		return m_firstName;
	}
	
	public void setLastName( String lastName )
	{
		m_lastName = lastName;
	}
	
	public String getLastName()
	{
		return m_lastName;
	}
	public int getStatus()
	{
		return m_status;
	}
	
	public void setStatus( int status )
	{
		m_status = status;
	}
	
	/**
	 * An unrecognized string sets the status to -1, the same value as STATUS_MEETING.
	 */
	public void setStatus( String statusString )
	{
		setStatus( getStatusFrom( statusString ) );
	}

	/**
	 * These getters return null when the property was never set.
	 */
	public String getIMJID()
	{
		return (String) getProperty( KEY_IMJID );
	}
	
	public String getEmail()
	{
		return (String) getProperty( KEY_EMAIL );
	}

	public String getCellphoneEmail()
	{
		return (String) getProperty( KEY_CELLPHONEEMAIL );
	}

	public String getCellphone()
	{
		return (String) getProperty( KEY_CELLPHONE );
	}
	
	public String getStatusString()
	{
		return statusString( m_status );
	}

	/**
	 * A null key or value throws NullPointerException, as Properties does.
	 */
	public void setProperty( String key, String value )
	{
		m_properties.setProperty( key, value );
	}
	
	public Object getProperty( String key )
	{
		return m_properties.getProperty( key );
	}
	
	public void setSession( IMUserSession session )
	{
		m_session = session;
	}
	
	public IMUserSession getSession()
	{
		return m_session;
	}

	/**
	 * Shares the same UserID object instead of copying it. The clone has an empty property set and
	 * no session.
	 */
	public IMUser clonePersistentPart()
	{
		return new IMUser( m_userId, m_firstName, m_lastName, m_status );
	}
	
	public String toString()
	{
		return m_firstName + " " + m_lastName;
	}
}
