/*
 * In-memory directory of users keyed by the string form of their UserID, with an optional
 * secondary index from the imJID property back to the UserID. Users come from a Vector, from
 * semicolon-separated session parameters in a naming context, or one at a time through addUser. A
 * second user with an existing ID is ignored. The JID index is built on the first findUserJID or
 * createIndexOnIMJID call, and addUser and deleteUser keep it in step afterwards. All public
 * instance methods synchronize on the database, so the table and the index change together.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.NamingException;
import com.zenvotro.util.misc.LogManager;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class IMUserDB 
{
	/**
	 * Maps one property value to a UserID. Two users with the same value share one key, and the
	 * later insert wins. Hashtable rejects null keys, so every indexed user must have the property
	 * set.
	 */
	class Index
	{
		private String m_propName;
		private Hashtable m_index = new Hashtable();
		Index( String propName )
		{
			m_propName = propName;
		}
		
		void insert( User user )
		{
			Object key = user.getProperty( m_propName );
			UserID value = user.getUserID();
			m_index.put( key, value );
		}
				
		void delete( User user )
		{
			Object key = user.getProperty( m_propName );
			m_index.remove( key );
		}

		/**
		 * Returns null when no user has that value. A null key throws NullPointerException from
		 * Hashtable.
		 */
		UserID find( Object key )
		{
			return (UserID) m_index.get( key );
		}
	}
	
	protected Hashtable m_users = new Hashtable();
	/**
	 * Null until first needed. While it is null, addUser and deleteUser skip index upkeep, and
	 * createIndexOnIMJID builds it from all current users.
	 */
	protected Index m_idxJID = null;
	
	private static final String EMAIL_ADDR = "testuser@mail.example";
	private static final String CELLPHONE_EMAIL = "testuser@mail.example";
	private static final String CELLPHONE = "(555)555-0100 x 100";

	public IMUserDB(){}
	
	/**
	 * Reads the count from session_param/im.numUsers, then the entries im.user0 up to
	 * im.user(n-1). A missing entry ends the loop there and is only logged, so users read before
	 * it stay. A non-numeric or missing count throws NumberFormatException out of the constructor.
	 */
	public IMUserDB( Context cxt )
	{
		try
		{
			int numUsers = Integer.parseInt( (String) cxt.lookup( "session_param/im.numUsers" ) );
			for( int i=0; i<numUsers; i++ )
			{	
				String user = (String)cxt.lookup( "session_param/im.user" + i );
				addNewUser( user );
			}
		}
		catch( NamingException ne )
		{
			LogManager.err( "IMUserDB", "Unable to find parameter: " + ne.getName(), ne );
		}
	}
	
	/**
	 * Expects seven fields in the order ID;first;last;JID;e-mail;cell e-mail;cell phone, as in
	 * "a;b;c;d;e;f;g". Fewer fields throw NoSuchElementException, and extra fields are ignored.
	 * StringTokenizer skips empty fields, so "a;;c" shifts later values left instead of yielding
	 * an empty first name.
	 */
	private void addNewUser( String s )
	{
		//parse the ';' separated string
		StringTokenizer st = new StringTokenizer( s, ";" );
		String userId = st.nextToken();
		String firstName = st.nextToken();
		String lastName = st.nextToken();
		String jid = st.nextToken();
		String email = st.nextToken();
		String cellEmail = st.nextToken();
		String cellphone = st.nextToken();
		addUser( IMUser.createUser( userId, firstName, lastName, jid, email, cellEmail, cellphone ) );
	}
	
	/**
	 * Every element must be a User. For duplicate IDs, the first one in the Vector is kept.
	 */
	public IMUserDB( Vector usersVector )
	{
		Enumeration en = usersVector.elements();
		while( en.hasMoreElements() )
			addUser( (User) en.nextElement() );
	}
	
	/**
	 * Builds a new index from scratch, replacing any existing one.
	 */
	public synchronized void createIndexOnIMJID()
	{
		m_idxJID = new Index( IMUser.KEY_IMJID );
		Enumeration en = m_users.elements();
		while( en.hasMoreElements() )
		{
			User user = (User) en.nextElement();
			m_idxJID.insert( user );
		}
	}
	
	/**
	 * Returns a new Vector, so callers can change it without touching the table, though the User
	 * objects themselves are shared.
	 */
	public synchronized Vector getUsers(){
		Vector users = new Vector();
		Enumeration en = m_users.elements();
		while( en.hasMoreElements() )
		{
			User u = (User) en.nextElement();
			users.addElement(u);
		}
		return users;
	}
	
	/**
	 * Works in two steps: the index turns the JID into a UserID, then findUser resolves that ID.
	 * An unknown JID gives a null UserID and so a null user. The JID must equal the stored string
	 * exactly.
	 */
	public synchronized User findUserJID( String jid )
	{
		if( m_idxJID == null )
			createIndexOnIMJID();
		return findUser( m_idxJID.find( jid ) );
	}
	
	/**
	 * Looks up by userId.getID(), so different UserID objects with the same ID string find the
	 * same user. A null ID gives null.
	 */
	public synchronized User findUser( UserID userId )
	{
		User user = null;
		if( userId != null )
		{
			String uidstr = userId.getID();
			user = (User) m_users.get( uidstr );
		}
		return user;
	}
	
	/**
	 * Adding an ID that is already present does nothing, even if the new User differs. To replace
	 * a user, call deleteUser first.
	 */
	public synchronized void addUser( User user )
	{
		UserID userId = user.getUserID();
		User myUser = findUser( userId );
		if( myUser == null )
		{
			String uidstr = userId.getID();
			m_users.put( uidstr, user );
			if( m_idxJID != null )
				m_idxJID.insert( user );
		}
	}
	
	/**
	 * Removes the user by ID string, and drops its JID key from the index when the index exists.
	 */
	public synchronized void deleteUser( UserID userId )
	{
		User user = findUser( userId );
		if( user != null )
		{
			String uidstr = userId.getID();
			m_users.remove( uidstr );
			if( m_idxJID != null )
				m_idxJID.delete( user );
		}
	}

	/**
	 * Returns null both for an unknown user and for a missing property.
	 */
	public synchronized String findEmailAddress( UserID userId )
	{
		User u = findUser( userId );
		if( u == null )
			return null;
		return (String) u.getProperty( IMUser.KEY_EMAIL );
	}
	

	public synchronized String findCellPhoneEmailAddress( UserID userId )
	{
		User u = findUser( userId );
		if( u == null )
			return null;
		return (String) u.getProperty( IMUser.KEY_CELLPHONEEMAIL );
	}

	public synchronized String findCellPhone( UserID userId )
	{
		User u = findUser( userId );
		if( u == null )
			return null;
		return (String) u.getProperty( IMUser.KEY_CELLPHONE );
	}
	
	public synchronized void print( PrintStream out )
	{
		print( out, true );
	}
	
	/**
	 * true means short output, ID and names only; false adds the four contact properties. The
	 * one-argument print passes true. Order follows Hashtable enumeration, not insertion.
	 */
	public synchronized void print( PrintStream out, boolean littleInfo )
	{
		Enumeration en = m_users.elements();
		while( en.hasMoreElements() )
		{
			User user = (User) en.nextElement();
			String userInfo = getUserInfoString( user, littleInfo );
			out.println( userInfo );
		}
	}

	protected static String getUserInfoString( User user )
	{
		return getUserInfoString( user, true );
	}
	
	protected static String getUserInfoString( User user, boolean littleInfo )
	{
		StringBuffer sb = new StringBuffer();
		sb.append( user.getUserID().getID() );
		sb.append( ": " );
		sb.append( user.getFirstName() );
		sb.append( " " );
		sb.append( user.getLastName() );

		if( !littleInfo )
		{
			String jid = (String) user.getProperty( IMUser.KEY_IMJID );
			String email = (String) user.getProperty( IMUser.KEY_EMAIL );
			String cellphoneEmail = (String) user.getProperty( IMUser.KEY_CELLPHONEEMAIL );
			String cellphone = (String) user.getProperty( IMUser.KEY_CELLPHONE );
			
			sb.append( ": " );
			sb.append( "[" );
			sb.append( "jid=" );
			sb.append( jid );
			sb.append( ", " );
			sb.append( "email=" );
			sb.append( email );
			sb.append( ", " );
			sb.append( "cellphoneEmail=" );
			sb.append( cellphoneEmail );
			sb.append( ", " );
			sb.append( "cellphone=" );
			sb.append( cellphone );
			sb.append( "]" );
		}
		return sb.toString();
	}
	
	/**
	 * Loads the test users and prints them in full. It then looks up one user by JID and prints
	 * that user's contact fields. The JID must be in the test set, because a miss leaves user
	 * null.
	 */
	public static void main( String[] args )
	{
		IMUserDB db = new IMUserDB( getTestUsers() );
		db.print( System.out, false );

		String jid = "yahoouser@yahoo.alrovex.org";
		User user = db.findUserJID( jid );
		UserID userId = user.getUserID();
		System.out.println( "Name: " + user.getFirstName() + " " + user.getLastName() );
		System.out.println( "UID: " + userId );
		String email = db.findEmailAddress( userId );
		String cpemail = db.findCellPhoneEmailAddress( userId );
		String cp = db.findCellPhone( userId );
		System.out.println( "email: " + email );
		System.out.println( "cpemail: " + cpemail );
		System.out.println( "cp: " + cp );
		
	}
	
	/**
	 * All four users share the same e-mail, cell e-mail and phone constants; only their IDs, names
	 * and JIDs differ.
	 */
	public static Vector getTestUsers()
	{
		Vector v = new Vector();
		v.addElement( IMUser.createUser( "jdoe", "Jane", "Doe", "aimuser@aim.alrovex.org", EMAIL_ADDR, CELLPHONE_EMAIL, CELLPHONE ) );
		v.addElement( IMUser.createUser( "rroe", "Richard", "Roe", "100000001@icq.alrovex.org", EMAIL_ADDR, CELLPHONE_EMAIL, CELLPHONE ) );
		
		v.addElement( IMUser.createUser( "asample", "Alex", "Sample", "yahoouser@yahoo.alrovex.org", EMAIL_ADDR, CELLPHONE_EMAIL, CELLPHONE ) );
		v.addElement( IMUser.createUser( "ttester", "Terry", "Tester", "msnuser%hotmail.com@msn.alrovex.org", EMAIL_ADDR, CELLPHONE_EMAIL, CELLPHONE ) );

		return v;
	}
	
}
