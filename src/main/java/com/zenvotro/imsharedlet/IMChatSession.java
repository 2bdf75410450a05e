/*
 * One chat between the local user m_from and a remote user, who is the session's own user. The
 * session owns an IMChatDialog and registers itself as its input listener. Typed text is therefore
 * forwarded to the command listener as sendChatText(text, from, to), and closing the window sends
 * CLOSESESSION_CMD. closeSession disposes the dialog and clears the listener, after which input
 * callbacks do nothing.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMChatSession extends IMUserSession
    implements IMUserInputListener {

    public final static String CLOSESESSION_CMD = "CloseSession";

    protected UserID m_from;
    protected IMUserCmdListener m_listener;
    protected String m_info;
    protected IMChatDialog m_dialog = new IMChatDialog();

    public IMChatSession(UserID from, IMUser to) {
        super(to);
        m_from = from;
        m_info = "Text Chat";
        m_dialog.setUserInputListener(this);
    }

    public UserID getFrom() {
        return m_from;
    }
 
    public UserID getTo() {
        return getUserID();
    }

    public void setInfo(String info) {
        m_info = info;
    }

    public void showDialog() {
        // The header is refreshed from the current user and info each time the dialog is shown.
        m_dialog.setMessageTo(getUser().toString());
        m_dialog.setInfo(m_info);
        m_dialog.show();
    }
    
    public boolean isShowingDialog() {
        return m_dialog.isShowing();
    }

    public synchronized void setUserCmdListener(IMUserCmdListener l) {
        m_listener = l;
    }

    public void displayText( String text, UserID from ) {
        // Each line is shown as "sender: text", followed by a separate newline.
        m_dialog.display(from + ": " + text);
        m_dialog.display("\n");
    }

    public void closeSession() {
        m_dialog.setVisible(false);
        m_dialog.dispose();
        setUserCmdListener(null);
    }
   
    /**
     * Implement IMUserInputListener
     */
    public synchronized void onTextInput(String text) {
        if (m_listener != null) {
            m_listener.sendChatText(text, getFrom(), getTo());
        }
    }

    /**
     * Implement IMUserInputListener
     */
    public synchronized void onClose() {
        if (m_listener != null) {
            // A placeholder user carrying only the peer's ID and offline status identifies which
            // session closed.
            IMUser user = new IMUser(getTo(), "", "", IMUser.STATUS_OFFLINE);
            m_listener.doCommand(CLOSESESSION_CMD, user);
        }
    }
}
