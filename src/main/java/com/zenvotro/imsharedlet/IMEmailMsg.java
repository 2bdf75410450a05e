/*
 * An IMMessageMsg that adds an email subject; the shorter constructors fill in a default subject
 * and empty text, and toString shows the subject before the text.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMEmailMsg extends IMMessageMsg {

    protected String m_subject;

    public IMEmailMsg(UserID fromId, UserID toId) {
        this(fromId, toId, "No subject");
    }

    public IMEmailMsg(UserID fromId, UserID toId, String subject) {
        this(fromId, toId, subject, "");
    }

    public IMEmailMsg(UserID fromId, UserID toId, String subject, String text) {
        super(fromId, toId, text);
        m_subject = subject;
    }

    String getSubject() {
        return m_subject;
    }

    public String toString() {
        return "Email [" + m_subject + "]:" + getText();
    }
}
