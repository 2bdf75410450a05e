/*
 * Connects a group messaging session to a Jabber IM account: users who are not in the session are
 * kept as absentees, their Jabber presence is watched, and chat is relayed in both directions.
 * init must run first. It looks up the CommunicationService and SessionManager, loads the user
 * database and configuration, then opens the streams, builds the absentee list, logs into Jabber
 * and subscribes to each absentee's presence, in that order because each step reads fields set by
 * earlier ones. Client control messages arrive through onMessage, and replies and broadcasts leave
 * on the public stream publisher. Session join and leave events and Jabber callbacks all update
 * the shared absentee list and broadcast presence to clients.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;
import com.zenvotro.gxo.GMS_BytesMessage;
import com.zenvotro.gxo.GMS_Destination;
import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_MulticastDestinationSelector;
import com.zenvotro.gxo.GMS_Stream;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GMS_UserDestinationSelector;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;
import com.zenvotro.naming.NamingException;
import com.zenvotro.sharedlet.CommunicationService;
import com.zenvotro.sharedlet.SessionEvent;
import com.zenvotro.sharedlet.SessionListener;
import com.zenvotro.sharedlet.SessionManager;
import com.zenvotro.sharedlet.SharedletSessionLogic;
import com.zenvotro.util.misc.LogManager;

import java.util.Enumeration;
import java.util.Vector;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.MalformedJabberIDException;

public class JabberSessionLogic implements SharedletSessionLogic, GMS_MessageListener, 
	SessionListener, IMJabberSessionListener {
    /**
     * Log tag for most lines from this class; the listener callbacks log under their own method
     * names instead.
     */
    private static final String g_moduleName = "JabbaerAdapter" ;

    private Context m_myContext ; // my naming context
    private SessionManager m_sessionManager ; // the GMS SessionManager
    private CommunicationService m_commService ; // the GMS CommunicationService

    private GMS_Stream m_pubStream ; // the IM public stream
    private GMS_StreamPublisher m_publisher ; // publish to public stream

    private GMS_StreamSubscriber m_subscriber ; // subscribe to control stream
    
    private IMUserDB m_userDB ; // IM user database
    /**
     * Replaced as a whole by refreshAbsenteeList and null until init reaches that step, which
     * checklist allows for.
     */
    private IMAbsenteeDB m_absentees ; // absentee list
    
    /**
     * Built by initJabberSession from m_myJID and m_myPassword; if the config lookup failed, those
     * values are still null when the session is constructed.
     */
    private IMJabberSession m_jabberSession ;
    private JabberID m_myJID ; 
    private String m_myPassword ;
    
    public JabberSessionLogic() {
    	LogManager.log(g_moduleName, "session logic constructed.") ;
    }

    /**
     * Needs m_commService from init. The control stream is always created, while the public stream
     * is reused when findStream already returns one. Any exception, including the one thrown for a
     * null control stream, is only logged, so m_subscriber or m_publisher may be left null.
     */
    protected void initStreams() {
        try {
            // control stream: where clients send messages to me
            GMS_Stream ctrlStream = m_commService.createStream(JabberSessionLogicInfo.getControlStreamName()) ;
            if (ctrlStream == null) 
            	throw new IMException("Couldn't create jabber contrl stream") ;
            m_subscriber = ctrlStream.createSubscriber() ;
            m_subscriber.setMessageListener(this) ;
            
            // public stream: where I send message to clients
            GMS_Stream stream = m_commService.findStream(IMSharedletInfo.getPublicStreamName()) ;
            if (stream == null) {
            	stream = m_commService.createStream(IMSharedletInfo.getPublicStreamName()) ;
            }
            m_pubStream = stream ;
            m_publisher = m_pubStream.createPublisher() ;
        } catch (Exception e) {
            LogManager.err(g_moduleName, "Unable to setup streams", e) ;
        }
    }
    
    /**
     * The bound value is cast to String, so a binding of another type throws ClassCastException,
     * and the value is written to the log as is.
     */
    protected String getConfigParameter(String name) throws NamingException {
    	String value = (String) m_myContext.lookup(name) ;
    	LogManager.log(g_moduleName, name + ": " + value) ;
    	return value ;
    }
    
    /**
     * Both failures are only logged. A missing or malformed JID leaves m_myJID null and skips the
     * password lookup, because that lookup comes after it.
     */
    protected void initConfigParameters() {
    	try {
    		m_myJID = JabberID.parse(getConfigParameter("session_param/im.myJID")) ;
    		// looked up directly so the password is not logged
    		m_myPassword = (String) m_myContext.lookup("session_param/im.myPassword") ;
    	} catch (NamingException e) {
            LogManager.err(g_moduleName, "Unable to find parameter: " + e.getName(), e) ;	
    	} catch (MalformedJabberIDException e) {
            LogManager.err(g_moduleName, "Bad Jabber ID: " + e.getMessage(), e) ;	
    	}
    }
    
    /**
     * Registering the listener before connect means callbacks raised during connect or login
     * already reach this object. The first IMException stops the remaining steps, but
     * m_jabberSession stays non-null.
     */
    protected void initJabberSession() {
    	m_jabberSession = new IMJabberSession(m_myJID, m_myPassword) ;
    	m_jabberSession.setJabberSessionListener(this) ;
    	try {
			m_jabberSession.connect() ;
			m_jabberSession.login() ;
			m_jabberSession.setupServices() ;
			m_jabberSession.sendMyPresence() ;
    	} catch (IMException e) {
    		LogManager.err(g_moduleName, "Unable to initialize Jabber Session: " + e.getMessage()) ;
    	}
    }

    /**
     * A NamingException is logged and initialization carries on with whatever fields were set,
     * while any other exception returns early with no database, streams or Jabber session.
     */
    public void init(Context ctx) {
        try {
            // get my name context
            m_myContext = ContextManager.getInitialContext() ;
            // get the Communication Service from my name context
            m_commService = (CommunicationService) m_myContext.lookup("services/CommunicationService") ;
            LogManager.log(g_moduleName, "found: services/CommunicationService") ;
            // get the SessionManager service from my name context
            m_sessionManager = (SessionManager) m_myContext.lookup("services/SessionManager") ;
            m_sessionManager.addSessionListener(this) ;
            LogManager.log(g_moduleName, "found: services/SessionManager") ;
        } catch (NamingException e) {
            LogManager.err(g_moduleName, "Unable to find parameter: " + e.getName(), e) ;
        } catch (Exception e) {
            LogManager.err(g_moduleName, "Unable to get comm service", e) ;
            return ;
        }
        
        // Must exist before refreshAbsenteeList, which builds the absentee list from it, and
        // before any listener callback looks users up.
        m_userDB = new IMUserDB(m_myContext) ;
        initConfigParameters() ;
        // print out the user database
		LogManager.log(g_moduleName, "======= Users Database ========") ;
    	m_userDB.print(System.out, false) ; 

    	// Order matters: subscribePresenceAllAbsentees needs both the absentee list and the Jabber
    	// session from the two calls before it.
    	initStreams() ;
        refreshAbsenteeList() ; 
        initJabberSession() ;
        subscribePresenceAllAbsentees() ;
        
        LogManager.log(g_moduleName, "session logic initialized.") ;
    }

    public void suspend() {
        LogManager.log(g_moduleName, "session logic suspended.") ;
    }

    /**
     * The null check covers an init that returned before the Jabber session was built.
     */
    public void shutdown() {
        if (m_jabberSession != null)
            m_jabberSession.disconnect() ;
        LogManager.log(g_moduleName, "session logic shutdown.") ;
    }

    public void resume() {
        LogManager.log(g_moduleName, "session logic resume.") ;
    }

    /**
     * Only byte messages are decoded, and others are ignored without a log. A login message is
     * answered with the current absentee list, sent to that user alone. A chat message is
     * forwarded to Jabber and echoed to the chat room. Decode and send errors are logged and not
     * rethrown.
     */
    public void onMessage(GMS_Message msg) {
        try {
            if (msg instanceof GMS_BytesMessage) {
                // decode the incoming control message
                IMMessage im = IMMessage.fromByte(((GMS_BytesMessage)msg).getBytes()) ;
                LogManager.log(g_moduleName, "onMessage: " + im) ;
                if (im instanceof IMLoginMsg) {
                	IMLoginMsg loginMsg = (IMLoginMsg) im ;
                	sendAbsenteeList(loginMsg.getUserId()) ;
                } 
                else if (im instanceof IMChatMsg) {
                	IMChatMsg chatMsg = (IMChatMsg) im ;
                	handleChatMessage(chatMsg.getFrom(), chatMsg.getTo(), chatMsg.getText()) ;
                } 
                else {
                	LogManager.warn(g_moduleName, "Unknown message: " + im) ;
                }
            }
        } catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Error processing message", e) ;
        } catch (IMException e) {
        	LogManager.err(g_moduleName, e.getMessage()) ;
        }
    }

    public void onRequest(GMS_Message msg, GMS_MessageReplyer replyer) {
        // we don't currently handle requests.
        LogManager.log(g_moduleName, "onRequest: " + replyer) ;
    }

    /**
     * Looks the user up in the full user database, not the absentee list, so presence is
     * unsubscribed whenever the id is known, even if the user was not an absentee. Unknown ids do
     * nothing.
     */
    protected void deleteUserFromAbsenteeList(UserID uid) {
		IMUser absentee = (IMUser) m_userDB.findUser(uid) ;
		if (absentee != null) {
			String imJID = absentee.getIMJID() ;
			m_jabberSession.unSubscribePresence(imJID) ;
			m_absentees.deleteUser(uid) ;
		}
    }

    /**
     * Null is ignored. The user is added before the subscription, so a presence reply handled by
     * onJabberPresence can find the user in m_absentees.
     */
    protected void addUserToAbsenteeList(IMUser user) {
		if (user != null) {
			m_absentees.addUser(user) ;
			String imJID = user.getIMJID() ;
			m_jabberSession.subscribePresence(imJID) ;
		}
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Session Listener methods
    //
    public synchronized void userJoined(SessionEvent event) {
        // A joining participant stops being an absentee and is announced to all clients as in the
        // meeting. This method is synchronized along with the other methods here that change
        // m_absentees.
        User p = (User)event.getSource() ;
        UserID uid = p.getUserID() ;
		deleteUserFromAbsenteeList(uid) ;
		broadcastPresenceInfo(uid, IMUser.STATUS_MEETING) ;
        LogManager.log("userJoined", p.toString()) ;
    }

    public synchronized void userLeft(SessionEvent event) {
        User p = (User)event.getSource() ;
        UserID uid = p.getUserID() ;
		// Only users in the user database become absentees, and others are just logged. Clients
		// first receive the new absentee and then its offline status.
		IMUser absentee = (IMUser) m_userDB.findUser(uid) ;
		if (absentee != null) {
			addUserToAbsenteeList(absentee) ;
			broadcastNewAbsentee(absentee) ;
			broadcastPresenceInfo(p.getUserID(), IMUser.STATUS_OFFLINE) ;
		}
        LogManager.log("userLeft", p.toString()) ;
    }

    
    /////////////////////////////////////////////////////////////////////
    //
    // IMJabberSession listener methods
    //
    public void onJabberPresence(JabberID jid, int presence) {
    	// Presence from an address not in the user database is logged and otherwise ignored.
    	// Clients are told only when setUserStatus returns a user.
    	LogManager.log("onJabberPresence", "From: " + jid + ": " + IMUser.statusString(presence)) ;
    	User user = m_userDB.findUserJID(jid.toString()) ;
    	if (user != null) {
    		UserID uid = user.getUserID() ;
    		IMUser absentee = m_absentees.setUserStatus(uid, presence) ;
    		checklist("onJabberPresence") ;
    		if (absentee != null) {
    			System.out.println("Set absentee: " + uid + ": status = " + presence) ;
    			broadcastPresenceInfo(uid, presence) ;
    		}
    	}
    }
    
    /**
     * A message from the Jabber side is attributed to the absentee's UserID with a null recipient
     * and multicast to that absentee's chat room. It uses the same findChatRoom(..., true) then
     * getChatRoomParticipants pairing as handleChatMessage.
     */
    public void onJabberMessage(JabberID jabberID, String text) {
    	LogManager.log("onJabberMessage", "From: " + jabberID + ": " + text) ;
    	IMUser im = (IMUser) m_userDB.findUserJID(jabberID.toString()) ;
    	if (im != null) {
    		UserID uid = im.getUserID() ;
    		m_absentees.findChatRoom(uid, true) ;
    		Vector u = m_absentees.getChatRoomParticipants(uid) ;
    		sendMsgMultiple(new IMChatMsg(uid, null, text), u) ;
    	}
    }
    
    /////////////////////////////////////////////////////////////////////
    //
    // other methods
    //
    protected void sendMsg(IMMessage readyMsg, UserID dest) {
        try {
            GMS_BytesMessage msg = readyMsg.getGMS_ByteMessage(m_publisher) ;
            GMS_UserDestinationSelector udSelector = (GMS_UserDestinationSelector)
                m_publisher.createDestinationSelector("GMS_UserDestinationSelector") ;
            udSelector.setUserID(dest) ;
            GMS_Destination dd = m_pubStream.findDestination(udSelector) ;

            if (dd != null) {
                m_publisher.sendMessage(msg, dd) ;
                LogManager.log(g_moduleName, "sent to " + dest + ": " + readyMsg) ;
            }
        } catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Unable to send msg to " + dest, e) ;
        } catch (IMException e) {
        	LogManager.err(g_moduleName, e.getMessage()) ;
        }
    }

    /**
     * Every element of Uids must be a UserID, or the cast throws ClassCastException, which neither
     * catch block handles.
     */
    protected void sendMsgMultiple(IMMessage readyMsg, Vector Uids) {
    	try {
    		GMS_BytesMessage msg = readyMsg.getGMS_ByteMessage(m_publisher) ;
    		GMS_MulticastDestinationSelector mSelector = (GMS_MulticastDestinationSelector)
	    	m_publisher.createDestinationSelector("GMS_MulticastDestinationSelector") ;
    		Enumeration e = Uids.elements() ;
    		while (e.hasMoreElements()) 
    			mSelector.includeUser((UserID)e.nextElement()) ;
    		GMS_Destination dd = m_pubStream.findDestination(mSelector) ;
    		if (dd != null) {
    			m_publisher.sendMessage(msg, dd) ;
                LogManager.log(g_moduleName, "sent to " + Uids + ": " + readyMsg) ;
    		}
    	} catch (GXO_Exception e) {
    		LogManager.err(g_moduleName, 
				"Unable to send msg to " + Uids, e) ;
    	} catch (IMException e) {
    		LogManager.err(g_moduleName, e.getMessage()) ;
    	}
    }
    
    /**
     * Sends to every destination of the public stream. Failures are only logged.
     */
    protected void broadcastMsg(IMMessage readyMsg) {
        try {
            GMS_BytesMessage msg = readyMsg.getGMS_ByteMessage(m_publisher) ;
            m_publisher.broadcast(msg) ;
        } catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Unable to send msg", e) ;
        } catch (IMException e) {
        	LogManager.err(g_moduleName, e.getMessage()) ;
        }
    }
    
    protected synchronized void broadcastPresenceInfo(UserID uid, int presence) {
    	LogManager.log(g_moduleName, "braodcase presence info: " + uid + ":" + presence) ;
    	broadcastMsg(new IMPresenceMsg(uid, presence)) ;
    }
    
    protected synchronized void broadcastNewAbsentee(IMUser absentee) {
    	LogManager.log(g_moduleName, "braodcase new absentee: " + absentee) ;
    	broadcastMsg(new IMNewAbsenteeMsg(absentee)) ;
    }

    /**
     * The absentees are copied element by element into a new Vector, so the message holds its own
     * list, separate from m_absentees.
     */
    protected synchronized void sendAbsenteeList(UserID uid) {
    	LogManager.log(g_moduleName, "send absentee list") ;
    	checklist("send ") ;
    	Vector v = new Vector() ;
    	Enumeration e = m_absentees.getUsers().elements() ;
    	while (e.hasMoreElements()) {
    		v.addElement(e.nextElement()) ;
    	}
    	sendMsg(new IMAbsenteeListMsg(v), uid) ;
    }
    
    /**
     * Example: from "alice" sends "hi" to absentee "bob". The Jabber side at bob's JID receives
     * "alice: hi", alice is added to bob's room, and the unprefixed "hi" is multicast to the
     * room's participants. A recipient unknown to the user database is dropped.
     */
    protected synchronized void handleChatMessage(UserID from, UserID to, String userString) {
    	IMUser im = (IMUser) m_userDB.findUser(to) ;
    	if (im != null) {
    		m_absentees.findChatRoom(to, true) ;
    		String jid = im.getIMJID() ;
    		String text = from.getID() + ": " + userString ;
    		m_jabberSession.sendChatText(jid, text) ;
    		m_absentees.addParticipant(to, from) ;
    		Vector u = m_absentees.getChatRoomParticipants(to) ;
    		sendMsgMultiple(new IMChatMsg(from, to, userString), u) ;
    	}
    }
    
    /**
     * Builds a fresh IMAbsenteeDB from the user database, then removes each current session
     * participant from it. Needs m_sessionManager and m_userDB from init.
     */
    protected synchronized void refreshAbsenteeList() {
        // read absentee list
		m_absentees = new IMAbsenteeDB(m_userDB) ;

		// delete all the available users from the absentee list
		Enumeration pe = m_sessionManager.getParticipants().elements() ;
		while (pe.hasMoreElements()) {
			User ue = (User) pe.nextElement() ;
			m_absentees.deleteUser(ue.getUserID()) ;
		}
    }
    
    /**
     * The IM JID comes from the user database, not from the absentee entry. Absentees without a
     * JID are skipped.
     */
    protected void subscribePresenceAllAbsentees() {
    	Enumeration e = m_absentees.getUsers().elements() ;
    	while (e.hasMoreElements()) {
    		User u = (User) e.nextElement() ;
    		String jid = ((IMUser) m_userDB.findUser(u.getUserID())).getIMJID() ;
    		if (jid != null) {
    			m_jabberSession.subscribePresence(jid) ;
    		}
    	}
    }
    
    /**
     * Dumps the absentee list to standard output for tracing and handles a list that has not been
     * built yet.
     */
    private void checklist(String msg) {
    	if (m_absentees != null) {
			LogManager.log(g_moduleName, msg + " absentee list =====") ;
    		m_absentees.print(System.out) ;
    	} else {
			LogManager.log(g_moduleName, msg + " absentee list is NULL") ;
    	}
    }
}
