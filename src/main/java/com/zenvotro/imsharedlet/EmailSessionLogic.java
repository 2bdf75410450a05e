/*
 * Bridges instant messaging to email. The subscriber on the email control stream feeds onMessage,
 * which decodes each byte message into an IM message and either sends mail through IMEmailManager
 * or answers a user-info request from IMUserDB. Failures and replies go back to the sender through
 * sendMsg, which publishes on the public IM stream. init must run before any message is handled:
 * it resolves the communication service and mail-server parameter, creates both streams, and loads
 * the user database. suspend, resume and shutdown only log.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;
import com.zenvotro.gxo.GMS_BytesMessage;
import com.zenvotro.gxo.GMS_Destination;
import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_Stream;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GMS_UserDestinationSelector;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;
import com.zenvotro.naming.NamingException;
import com.zenvotro.sharedlet.CommunicationService;
import com.zenvotro.sharedlet.SessionManager;
import com.zenvotro.sharedlet.SharedletSessionLogic;
import com.zenvotro.util.misc.LogManager;

public class EmailSessionLogic
    implements SharedletSessionLogic, GMS_MessageListener
{
    private final static String g_moduleName = "EmailAdapter";

    private Context m_myContext;
    private SessionManager m_sessionManager;

    /**
     * Set in init from the initial naming context, not from the context passed to init.
     */
    private CommunicationService m_commService;
    /**
     * Holds the same control stream the subscriber listens on; sendMsg resolves user destinations
     * through it.
     */
    private GMS_Stream m_pubStream;
    /**
     * Publisher on the public IM stream, used by sendMsg for replies and error notices.
     */
    private GMS_StreamPublisher m_publisher;
    private GMS_StreamSubscriber m_subscriber;

    private String m_mailServer = "mail";
    private IMEmailManager m_mailMan;
    private IMUserDB m_userDB;

    public EmailSessionLogic() {
        LogManager.log(g_moduleName, "session logic constructed.");
    }

    public void init( Context ctx ) {
        try {
            // Every lookup below uses the initial context; the ctx argument is not read. Any
            // exception in this block skips the remaining steps, so fields assigned after the
            // failing step stay null.
            Context ac = ContextManager.getInitialContext();
            m_commService = (CommunicationService)
                ac.lookup("services/CommunicationService" );
            LogManager.log(g_moduleName, 
                           "found: services/CommunicationService" );

            // A missing session parameter raises NamingException, which is logged with the name
            // that could not be found.
            m_mailServer = (String) ac.lookup("session_param/im.mailserver");
            m_mailMan = new IMEmailManager(m_mailServer);
            LogManager.log(g_moduleName, "mail server: " + m_mailServer);

            GMS_Stream ctrlStream =  m_commService.
                createStream(EmailSessionLogicInfo.getControlStreamName());
            // A null stream is turned into an exception so the general handler below logs it and
            // setup stops.
            if (ctrlStream == null) {
                throw new Exception( "Couldn't create mail contrl stream" );
            }
            m_pubStream = ctrlStream;
            m_subscriber = ctrlStream.createSubscriber();
            // From here on, incoming control-stream messages are delivered to onMessage.
            m_subscriber.setMessageListener(this);

            // An existing public stream is reused; it is created only when findStream returns
            // null.
            GMS_Stream stream = m_commService.
                findStream(IMSharedletInfo.getPublicStreamName());
            if ( stream == null) {
                stream = m_commService.
                    createStream(IMSharedletInfo.getPublicStreamName());
            }
            m_publisher = stream.createPublisher();

            m_userDB = new IMUserDB(ac);
            // Dumps the loaded user database to standard output for diagnostics.
            m_userDB.print(System.out, false);
        } catch ( NamingException e) {
            LogManager.err(g_moduleName, "Unable to find parameter: " + 
                           e.getName(), e);
        } catch ( Exception e ) {
            LogManager.err(g_moduleName,  "Unable to get comm service", e);
        }

        // Logged whether or not the setup above completed.
        LogManager.log(g_moduleName, "session logic initialized." );
    }

    public void suspend() {
        LogManager.log(g_moduleName, "session logic suspended." );
    }

    public void shutdown() {
        LogManager.log(g_moduleName, "session logic shutdown." );
    }
 
    public void resume() {
        LogManager.log(g_moduleName, "session logic resume." );
    }

    /**
     * Implements GMS_MessageListener
     */
    public void onMessage(GMS_Message msg) {
	try {
            // Messages that are not byte messages are ignored without any log entry.
            if ( msg instanceof GMS_BytesMessage ) {
                GMS_BytesMessage bMsg = (GMS_BytesMessage) msg;
                // The payload's concrete IMMessage type decides which branch below handles it.
                IMMessage m = IMMessage.fromByte(bMsg.getBytes());
                LogManager.log(g_moduleName, "onMessage: " + m );

		if (m instanceof IMEmailMsg) {
		    IMEmailMsg msg2 = (IMEmailMsg) m;
		    UserID from = msg2.getFrom();
		    UserID to = msg2.getTo();
		    // Both addresses come from the user database; sendEmail returns 0 on success and -1 on
		    // failure, so any nonzero result sends an error status back to the sender.
		    if (sendEmail(m_userDB.findEmailAddress(from),
				  m_userDB.findEmailAddress(to),
				  msg2.getSubject(),
				  msg2.getText()) != 0) {
			IMStatusMsg errMsg = IMStatusMsg.
			    createErrorMsg(IMStatusMsg.ERROR, "Failed to send Email message to "+ 
					   to);
			// The error goes to the IM user who asked for the mail, not to the recipient.
			sendMsg(errMsg, from);
		    }
		} else if (m instanceof IMCellPhoneMsg) {
		    IMCellPhoneMsg msg2 = (IMCellPhoneMsg) m;
		    UserID from = msg2.getFrom();
		    UserID to = msg2.getTo();
		    // Same path as email, except the recipient address is the user's cell-phone mail
		    // address and the subject comes from getCellPhoneSubject.
		    if (sendEmail(m_userDB.findEmailAddress(from),
				  m_userDB.findCellPhoneEmailAddress(to),
				  getCellPhoneSubject(),
				  msg2.getText()) != 0) {
			IMStatusMsg errMsg = IMStatusMsg.
			    createErrorMsg(IMStatusMsg.ERROR, "Failed to send Cell Phone message to "+ 
					   to);
			sendMsg(errMsg, from);
		    }
		} else if (m instanceof IMUserInfoRequestMsg) {
                    // request for user info
                    IMUserInfoRequestMsg msg2 = (IMUserInfoRequestMsg) m;
                    UserID id = msg2.getUserID();
                    UserID from = msg2.getFrom();
                    IMUser iuser = (IMUser)m_userDB.findUser(id);
                    // No reply is sent for an unknown user or a request without a sender.
                    if (iuser != null && from != null) {
                        IMUserInfoMsg msg3 = new IMUserInfoMsg(iuser);
                        sendMsg(msg3, from);
                    } 
                } else {
		    // Unrecognised message types are only logged; no reply is sent.
		    LogManager.warn(g_moduleName, "Unknown message: " + m);
		}
            }
        } catch (GXO_Exception exp) {
            // Stream errors and IM decoding or sending errors are logged here; other runtime
            // exceptions propagate to the caller.
            LogManager.err(g_moduleName, "Error processing message", exp);
        } catch (IMException exp) {
            LogManager.err(g_moduleName, exp.getMessage());
        }
    }

    /**
     * Implements GMS_MessageListener
     */
    public void onRequest(GMS_Message msg, GMS_MessageReplyer replyer) {
    }

    /**
     * Protected so a subclass can choose the subject used for every cell-phone message.
     */
    protected String getCellPhoneSubject() {
	return "";
    }

    /**
     * Converts an IMException into the status code -1 after logging it, and returns 0 when
     * sendText completes.
     */
    public int sendEmail(String from, String to, String subject, String text) {
	try {
	    m_mailMan.sendText(from, to, subject, text);
	    return 0;
	} catch (IMException exp) {
	    LogManager.err(g_moduleName, "Failed to send email: "+ 
			   exp.getMessage());
	    return -1;
	}
    }

    /**
     * Encodes msg through the public-stream publisher, then selects the destination for one user
     * ID. If no destination is found for that user, the message is dropped without a log entry.
     */
    protected void sendMsg(IMMessage msg, UserID id) {
        try {
            GMS_BytesMessage bMsg = msg.getGMS_ByteMessage(m_publisher);
            GMS_UserDestinationSelector selector = (GMS_UserDestinationSelector)
                m_publisher.createDestinationSelector("GMS_UserDestinationSelector");
            selector.setUserID(id);
            // The destination is resolved on m_pubStream, the control stream set in init.
            GMS_Destination dest = m_pubStream.findDestination(selector);
            if ( dest != null) {
                m_publisher.sendMessage(bMsg, dest);
                LogManager.log(g_moduleName, "sent to " + id +
                               ": " + msg );
            }
        } catch (GXO_Exception exp) {
            LogManager.err(g_moduleName,  "Unable to send msg to "+id,  exp);
        } catch (IMException exp) {
            LogManager.err(g_moduleName, exp.getMessage());
        }
    }
}
