/*
 * On construction the view looks up the communication service and the local user ID, opens
 * publishers on the Jabber and Email control streams, subscribes to the public stream and sends a
 * login message. Incoming public messages arrive in onMessage, which updates the absentee list,
 * routes chat text to an open chat session, shows status dialogs or fills the user info cache.
 * Commands from the list and from open sessions arrive in doCommand, which opens chat or message
 * dialogs, or sends email and cell phone reminders through the protected send helpers. User
 * details are fetched by sending a request to the Email session and then polling the cache that
 * onMessage fills.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;
import com.zenvotro.gxo.GMS_BytesMessage;
import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_Stream;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;
import com.zenvotro.naming.NamingException;
import com.zenvotro.sharedlet.CommunicationService;
import com.zenvotro.sharedlet.JavaViewRenderer;
import com.zenvotro.sharedlet.SharedletView;
import com.zenvotro.sharedlet.SharedletViewRenderer;
import com.zenvotro.util.misc.LogManager;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * IMControlView is responsible for establishing communication with
 * Jabber and Email sessions. It maintains a user list for a meeting.
 * To make chat and other communications with users in the meeting list
 * easier, IMControlView manages a chat session instance for each user
 * in the list.
 * <br>
 *
 */

public class IMControlView
extends JPanel
implements SharedletView, IMUserCmdListener, GMS_MessageListener {

    /**
     * Milliseconds doCommand allows for fetching user details; with the 1000 ms poll interval used
     * by getUserInfo this means at most five polls.
     */
    public static final long DEFAULT_REQUEST_TIMEOUT = 5000;    


    //--CONSTANTS-----------------------------------------------------------
    private static final String g_moduleName = "IMControlView";

    //--PRIVATE MEMBERS-----------------------------------------------------
    private SharedletViewRenderer m_renderer;
    /**
     * These four are set only in the constructor; they stay null if its setup throws before
     * reaching them.
     */
    private CommunicationService m_commService;
    /**
     * Carries the login and chat messages to the Jabber session logic.
     */
    private GMS_StreamPublisher m_jabberCtrl;
    /**
     * Carries email, cell phone and user info request messages to the Email session logic.
     */
    private GMS_StreamPublisher m_emailCtrl;
    /**
     * Delivers public stream messages to onMessage.
     */
    private GMS_StreamSubscriber m_subscriber;

    /**
     * Open chat sessions, reached by the remote user's ID; kept apart from the user info cache
     * below.
     */
    private IMChatSessionManager m_chatManager = new IMChatSessionManager();

    /**
     * Sender ID for every outgoing message; null if the constructor's lookup failed.
     */
    private IMUserID         m_myUserId;
    private Context          m_myContext;

    /**
     * User details filled by IMUserInfoMsg replies in onMessage and read by getUserInfo and
     * queryUserInfo.
     */
    private IMUserDB        m_userInfoCache = new IMUserDB();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * The absentee list shown in the view; its popup commands call back into doCommand.
     */
    IMAbsenteeListView m_userList = new IMAbsenteeListView();
    
    Border border1;    

    //--CONSTRUCTORS--------------------------------------------------------
    /**
     * Constructs a IMControlView instance.
     */
    public IMControlView() {
        try {
            // Both the service and the user ID come from this context; a failed lookup jumps to
            // the NamingException handler and skips all stream setup.
            m_myContext = ContextManager.getInitialContext();
            m_commService = (CommunicationService)
            m_myContext.lookup("services/CommunicationService");
            
            // The local user ID is read from the session parameters and wrapped once, then reused
            // for every message sent.
            String userId = (String)m_myContext.lookup("session_param/user.ID");
            m_myUserId = new IMUserID(userId);

            //Create all communicators
            GMS_Stream src = m_commService.findStream(
                JabberSessionLogicInfo.getControlStreamName());
            // Each stream is looked up first and created only when absent, so an existing stream
            // of that name is reused rather than created again.
            if (src == null) {
                src = m_commService.createStream(
                    JabberSessionLogicInfo.getControlStreamName());
            }
            m_jabberCtrl = src.createPublisher();

            src = m_commService.findStream(
                EmailSessionLogicInfo.getControlStreamName());
            if (src == null) {
                src = m_commService.createStream(
                    EmailSessionLogicInfo.getControlStreamName());
            }
            m_emailCtrl = src.createPublisher();

            //Create a subscriber that subscribes to a public stream
            GMS_Stream pubStream = m_commService.findStream(
                IMSharedletInfo.getPublicStreamName());
            if (pubStream == null) {
                pubStream = m_commService.createStream(
                    IMSharedletInfo.getPublicStreamName());
            }
            // The subscriber's listener is set before sendLoginMsg runs, so anything the public
            // stream carries from then on reaches onMessage.
            m_subscriber = pubStream.createSubscriber();
            m_subscriber.setMessageListener(this);

            // Sent last, once both publishers exist, since sending goes through the Jabber
            // publisher.
            sendLoginMsg();
        } catch (NamingException e) {
            // The view is still built below even when setup fails, just without communication.
            LogManager.err(g_moduleName,
                           "Unable to find parameter: " + e.getName());
        } catch (Exception e) {
            LogManager.err(g_moduleName,
                           "Unable to setup comm service", e);
        }

        // The renderer and the Swing layout are created whether or not the communication setup
        // above succeeded.
        m_renderer = new JavaViewRenderer(this, this);
        try {
            jbInit();
        } catch(Exception e) {
        }
    }

    //--PUBLIC METHODS------------------------------------------------------

    public void activate() {

        LogManager.log(g_moduleName, getID() + " view activated");
    }

    public void deactivate() {

        LogManager.log(g_moduleName, getID() + " view deactivated");
    }

    public void loadDocument(URL url) {
        LogManager.log(g_moduleName,
                       getID() + " load document: " + url);
    }

    /**
     * Returns the MIME type of this sharedlet.
     *
     * @return the MIME type of this sharedlet
     */
    public String getSharedletMIME() {

        return IMSharedletInfo.g_sharedletMIME;
    }

    /**
     * Handles incoming public message carrying
     * <code>IMMessage</code>. Chat messages are sent to the
     * corresponding chat session.
     *
     * @param message a public message carrying an IMMessage
     */
    public void onMessage(GMS_Message message) {

        try {
            // Only byte messages are decoded; any other message type is ignored silently.
            if ( message instanceof GMS_BytesMessage ) {
                // fromByte rebuilds the concrete IMMessage subclass, and the instanceof chain
                // below dispatches on it; a type not listed here is only logged.
                IMMessage realMsg = IMMessage.fromByte(
                    ( (GMS_BytesMessage) message).getBytes());
                LogManager.log(g_moduleName, "onMessage: " + realMsg);

                if (realMsg instanceof IMAbsenteeListMsg) {
                    IMAbsenteeListMsg aListMsg = (IMAbsenteeListMsg)realMsg;

                    // The whole absentee list is replaced by the one carried in the message.
                    m_userList.setUserList(aListMsg.getAbsentees());
                }
                else if (realMsg instanceof IMPresenceMsg) {
                    IMPresenceMsg sMsg = (IMPresenceMsg)realMsg;

                    UserID userId = sMsg.getUserId();
                    int    status = sMsg.getStatus();

                    // a user in the meeting leaves the list
                    if (status == IMUser.STATUS_MEETING)
                        m_userList.removeUser(userId);
                    else
                        m_userList.setStatus(userId, status);
                }
                else if (realMsg instanceof IMNewAbsenteeMsg) {
                    IMNewAbsenteeMsg nMsg = (IMNewAbsenteeMsg)realMsg;
                    IMUser user = nMsg.getUser();
                    m_userList.addUser(user);
                }
                else if (realMsg instanceof IMChatMsg) {
                    IMChatMsg chatMsg = (IMChatMsg) realMsg;
                    UserID senderId = chatMsg.getFrom();
                    UserID userId = chatMsg.getTo();
                    IMChatSession session;
                    // With no recipient the session is looked up by the sender's ID; otherwise by
                    // the recipient's ID.
                    if (userId == null) {
                        session = m_chatManager.findSession(senderId);
                    }
                    else {
                        session = m_chatManager.findSession(userId);
                    }
                    // Text for a user with no open session is dropped; this path never creates a
                    // session.
                    if (session != null) {
                        String text = chatMsg.getText();
                        LogManager.log(g_moduleName,
                                       "char text: " + text);
                        session.displayText(text, senderId);
                        // The dialog is shown only when hidden, so each new line of a running
                        // conversation does not re-show it.
                        if (!session.isShowingDialog())
                            session.showDialog();
                    }
                }
                else if (realMsg instanceof IMStatusMsg) {
                    processStatusMsg((IMStatusMsg)realMsg);
                }
                else if (realMsg instanceof IMUserInfoMsg) {
                    IMUserInfoMsg userInfoMsg = (IMUserInfoMsg)realMsg;
                    IMUser user = userInfoMsg.getUser();
                    // This is how replies to queryUserInfo arrive; once the user is in the cache,
                    // that method's polling loop ends.
                    if (user != null)
                        m_userInfoCache.addUser(user);
                }

            }
        } catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Error processing message", e);
        } catch (IMException e) {
            LogManager.err(g_moduleName, e.getMessage());
        }

    }

    //--PRIVATE METHODS-----------------------------------------------------
    protected IMUserID getMyUserId() {
        return m_myUserId;
    }

    protected String getMyUserName() {
        return getMyUserId().getID();
    }

    /*
       Meeting related information.
     */
    protected String getMeetingName() {
        // These meeting details are fixed values, and the email subject and all three reminder
        // texts are built from them.
        return "Project Status meeting";
    }

    protected String getMeetingPhoneNumber() {
        return "(555)555-0100 x 345";
    }

    protected String getMeetingURL() {
        return "http://meeting.example/0";
    }

    protected String getEmailSubject() {
        return "Meeting Rreminder for: " + getMeetingName();
    }

    /**
     * Sends a request to the Email session, then checks the cache after each sleep of
     * retryInterval until the user appears or the count runs out. Example: timeout 5000 and
     * retryInterval 1000 give count 5, so at most five sleeps of 1000 ms, blocking the calling
     * thread throughout. Returns null if no reply arrives in time.
     */
    protected IMUser queryUserInfo(UserID userId, long timeout, long retryInterval) {
        IMUser info = null;

        IMUserID myUserId = getMyUserId();
        //send request
        sendMsgToEmailSession(new IMUserInfoRequestMsg(myUserId, userId));

        //wait for response
        int count = (int)(timeout/retryInterval);
        // Ensures at least one check when the timeout is shorter than the interval, e.g. 500 /
        // 1000 gives 0 and is raised to 1.
        if (count <= 0) count = 1;
        for(int i = 0; i < count && info == null; i++) {
            try {
                Thread.sleep(retryInterval);
            }
            catch(InterruptedException e) {
            }
            // The cache is filled by onMessage when the reply arrives; this loop only watches for
            // the entry.
            info = (IMUser)m_userInfoCache.findUser(userId);
        }
        return info;
    }

    /*
      Get user information from cached database.
      If the information is not in the cache, query
      it through the Email session and add it
      to the cache if found.
     */
    protected IMUser getUserInfo(UserID userId, long timeout) {
        IMUser info = null;

        // A cache hit returns at once with no request sent.
        info = (IMUser)m_userInfoCache.findUser(userId);
        if (info == null) {
            // Uses a fixed 1000 ms interval, so DEFAULT_REQUEST_TIMEOUT gives up to five polls,
            // about five seconds.
            info = queryUserInfo(userId, timeout, 1000);
            if (info != null)
                m_userInfoCache.addUser(info);
        }

        return info;
    }

    /*
      Send login message to the Jabber session.
     */
    protected void sendLoginMsg() {
        IMMessage msg = new IMLoginMsg(getMyUserId());
        sendMsgToJabberSession(msg);
    }

    /*
      Send chat message to a Jabber entity.
     */
    protected void sendChatMsg(UserID userId, String text) {
        // Chat goes through the Jabber control stream, while email and cell phone messages go
        // through the Email one.
        IMMessage msg = new IMChatMsg(getMyUserId(), userId, text);
        sendMsgToJabberSession(msg);
    }

    /*
      Send message to an Email entity through the Email session.
     */
    protected void sendEmailMsg(UserID userId, String subject, String message) {
        IMMessage msg = new IMEmailMsg(getMyUserId(), userId, subject, message);
        sendMsgToEmailSession(msg);
    }

    /*
      Send message to a cell phone entity through the Email session.
     */
    protected void sendCellPhoneMsg(UserID userId, String message) {
        // Cell phone messages also travel through the Email session rather than the Jabber one.
        IMMessage msg = new IMCellPhoneMsg(getMyUserId(), userId, message);
        sendMsgToEmailSession(msg);
    }

    /*
      A helper method that sends an IMMessage
      through the Jabber control stream.
     */
    protected void sendMsgToJabberSession(IMMessage msg) {
        try {
            // The target publisher is handed to the message so it can build its byte form from
            // that publisher, and the same publisher then broadcasts it.
            GMS_BytesMessage realMsg = msg.getGMS_ByteMessage(m_jabberCtrl);
            m_jabberCtrl.broadcast(realMsg);
            LogManager.log(g_moduleName, "send to Jabber: " + realMsg);
        }
        catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Unable to send msg to Jabber Session", e);
        }
        catch(IMException e) {
            LogManager.err(g_moduleName, e.getMessage());
        }
    }

    /**
     * Works like sendMsgToJabberSession but on the Email control stream, and successful sends are
     * not logged.
     */
    protected void sendMsgToEmailSession(IMMessage msg) {
        try {
            GMS_BytesMessage realMsg = msg.getGMS_ByteMessage(m_emailCtrl);
            m_emailCtrl.broadcast(realMsg);
        } catch (GXO_Exception e) {
            LogManager.err(g_moduleName, "Unable to send msg to Email Session", e);
        } catch(IMException e) {
            LogManager.err(g_moduleName, e.getMessage());
        }
    }

    /**
     * Request and reply traffic is not handled by this view; only onMessage acts on incoming
     * messages.
     */
    public void onRequest(GMS_Message message, GMS_MessageReplyer replyer) {
        // nothing
    }

    /**
     * Returns the view ID that identifies this view.
     *
     * @return a unique ID for this view.
     */
    public String getID() {
        return "IM Control";
    }

    /**
     * When called with the argument "application/java",
     * this method returns a {@link SharedletViewRenderer}
     * instance to render this view; otherwise it returns null.
     *
     * @param mimeType a MIME type
     */
    public SharedletViewRenderer getRenderer(String mimeType) {

        // mimeType must not be null, since equals is called on it.
        if(mimeType.equals("application/java"))
            return m_renderer;
        return null;
    }


    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(4,4,4,4);
        this.setLayout(borderLayout1);
        this.setBorder(border1);
        m_userList.setBorder(BorderFactory.createLoweredBevelBorder());
        // Popup menu commands chosen in the list come back to doCommand.
        m_userList.setUserCmdListener(this);
        // The list's own component is wrapped in a scroll pane that fills the view's center.
        this.add(new JScrollPane(m_userList.getComponent()),  BorderLayout.CENTER);
    }

    /**
     * cmd is matched with == against the command constants, so callers must pass those constant
     * objects; an equal but distinct string matches no branch and nothing happens.
     */
    public void doCommand(String cmd, IMUser user) {
        LogManager.log(g_moduleName, "doCommand: " + cmd + " " + user);
        // A command with no user does nothing, as every branch needs the user's ID.
        if (user == null)
            return;

        if (cmd == IMPopupMenu.GET_PROPERTY) {
            // May block up to about five seconds; when no details arrive, no dialog is shown.
            IMUser info = getUserInfo(user.getUserID(), DEFAULT_REQUEST_TIMEOUT);
            if (info != null) {
                // The status shown comes from the list and is written into the cached record
                // itself.
                info.setStatus(m_userList.getStatus(info.getUserID()));
                IMPropertyDialog dlg = new IMPropertyDialog();
                dlg.setUserInfo(info);
                dlg.show();
            }
        }
        else if (cmd == IMPopupMenu.SEND_MSG_IM) {
            IMChatSession session;
            // Returns the existing chat session for this user when there is one, so repeated
            // commands share one dialog.
            session = m_chatManager.createSession(getMyUserId(), user);
            session.setUserCmdListener(this);
            session.showDialog();
        }
        else if (cmd == IMPopupMenu.SEND_MSG_EMAIL) {
            IMMessageSession session;
            // A fresh message session is built for each email command; unlike chat sessions, these
            // are not held by the chat manager.
            session = new IMMessageSession(getMyUserId(), user, IMMessageSession.EMAIL_TYPE);
            session.setUserCmdListener(this);
            IMUser info = getUserInfo(user.getUserID(), DEFAULT_REQUEST_TIMEOUT);
            // Shown when the details query times out or returns nothing.
            String name = "<Unavailable>";
            if (info != null) {
                name = info.getEmail();
            }
            session.setInfo("Email: " + name);
            session.showDialog();
        }
        else if (cmd == IMPopupMenu.SEND_MSG_CELLPHONE) {
            IMMessageSession session;
            session = new IMMessageSession(getMyUserId(), user, IMMessageSession.CELLPHONE_TYPE);
            session.setUserCmdListener(this);
            String name = "<Unavailable>";
            String number = null;
            IMUser info = getUserInfo(user.getUserID(), DEFAULT_REQUEST_TIMEOUT);
            if (info != null) {
                name = info.getCellphoneEmail();
                number = info.getCellphone();
            }
            String text = "Cell phone: " + name;
            // The number is appended only when known, giving "Cell phone: <address> -- <number>";
            // otherwise only the address or the placeholder is shown.
            if (number != null) {
                text = text + " -- " + number;
            }
            session.setInfo(text);
            session.showDialog();
        }
        else if (cmd == IMPopupMenu.SEND_REMINDER_IM) {
            IMChatSession chatS;
            // Like SEND_MSG_IM, but the session's onTextInput then receives a reminder built from
            // the meeting name and URL.
            chatS = m_chatManager.createSession(getMyUserId(), user);
            chatS.setUserCmdListener(this);
            chatS.showDialog();
            //send a message
            chatS.onTextInput("Meeting Reminder for " +
                              getMeetingName() + ": " +
                              getMeetingURL());
        }
        else if (cmd == IMPopupMenu.SEND_REMINDER_EMAIL) {
            String who = getMyUserName();
            String meeting = getMeetingName();
            String meetingURL = getMeetingURL();
            String text = "\n" +
                          who + " is reminding you of a scheduled meeting for " +
                meeting + " that is in progress right now." +
                "\nTo join, go to: " + meetingURL + "\n";

            // Goes straight to the Email session without opening a dialog; the subject comes from
            // getEmailSubject.
            sendEmailText(text, user.getUserID());
        }
        else if (cmd == IMPopupMenu.SEND_REMINDER_CELLPHONE) {
            String meeting = getMeetingName();
            String phone = getMeetingPhoneNumber();
            String text = "Meeting reminder for: " + meeting +
                          " Please call " + phone;

            // Sent directly through the Email session with the meeting phone number, without
            // opening a dialog.
            sendCellPhoneText(text, user.getUserID());
        }
        else if (cmd == IMChatSession.CLOSESESSION_CMD) {
            // Closes the chat session and drops the user from the chat manager, so the next chat
            // command creates a new session.
            m_chatManager.removeSession(user.getUserID());
        }

    }

    /**
     * Shows the text in a modal dialog over the user list; any group value other than 0, 1 or 2
     * shows nothing.
     */
    protected void processStatusMsg(IMStatusMsg msg) {
        String text = msg.getInfo();
        int group = msg.getGroup();

        // group: 0 information, 1 warning, 2 error
        switch(group) {
        case 0 :
            JOptionPane.showMessageDialog(m_userList.getComponent(), text, "Information",
                                          JOptionPane.INFORMATION_MESSAGE);
            break;
        case 1 :
            JOptionPane.showMessageDialog(m_userList.getComponent(), text, "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            break;
        case 2 :
            JOptionPane.showMessageDialog(m_userList.getComponent(), text, "Error",
                                          JOptionPane.ERROR_MESSAGE);
            break;
        }
    }

    /**
     * Sends only while a chat session with userId is open; senderId is not used, because
     * sendChatMsg always sends as the local user.
     */
    public void sendChatText(String text, UserID senderId, UserID userId) {
        LogManager.log(g_moduleName,
                       "sendChatText: " + userId + " " + text);
        IMChatSession session = m_chatManager.findSession(userId);
        if (session != null) {
            sendChatMsg(userId, text);
        }
    }

    /**
     * Every email from this view carries the same subject, taken from getEmailSubject.
     */
    public void sendEmailText(String text, UserID userId) {
        LogManager.log(g_moduleName,
                       "sendEmailText: " + userId + " " + text);
        String subject = getEmailSubject();
        sendEmailMsg(userId, subject, text);
    }

    public void sendCellPhoneText(String text, UserID userId) {
        LogManager.log(g_moduleName,
                       "sendCellPhoneText: " + userId + " " + text);
        sendCellPhoneMsg(userId, text);
    }

}
