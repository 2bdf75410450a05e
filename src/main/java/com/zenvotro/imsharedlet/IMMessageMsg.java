/*
 * A serializable IMMessage carrying sender and receiver user IDs and a text; it keeps the base
 * toString and prints as Message.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMMessageMsg extends IMMessage
{
    protected UserID m_from; 
    protected UserID m_to;
    protected String m_text;
    public IMMessageMsg(UserID from, UserID to, String text)
    {
        m_from = from; 
        m_to = to; 
        m_text = text;
    }
    public UserID getFrom(){ return m_from; }  
    public UserID getTo(){ return m_to; }
    public String getText(){ return m_text; }
}
