/*
 * Ties one IMMessageDialog to a target user. Text typed in the dialog arrives through onTextInput
 * and is passed to the IMUserCmdListener as email text when the type is EMAIL_TYPE, and as
 * cellphone text for any other type value. close hides the dialog and clears the listener, so
 * input arriving after it is dropped.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

/**
 * Model of the state of one IM message session.
 */
public class IMMessageSession extends IMUserSession implements IMUserInputListener
{
    public static final int EMAIL_TYPE = 0;
    public static final int CELLPHONE_TYPE = 1;
    
    public IMMessageSession(UserID from, IMUser user, int type)
    {
        super(user);
        m_from = from; 
        m_type = type; 
        m_info = "Messages";
        // m_dialog is created by its field initializer, which runs before this body, so it is
        // ready to take the listener here.
        m_dialog.setUserInputListener(this);
    }
    public UserID getFrom(){ return m_from;}
    public UserID getTo(){ return this.getUserID(); }
    public synchronized void setUserCmdListener(IMUserCmdListener listener)
    {
        m_listener = listener;
    }
   
    public void setInfo(String info)
    {
        m_info = info; 
    }
    public void showDialog()
    {
        // Recipient and info are filled in only when the dialog is not already showing, so setInfo
        // after showing takes effect on the next show.
        if(!m_dialog.isShowing())
        {
            m_dialog.setMessageTo(getUser().toString());
            m_dialog.setInfo(m_info);
            m_dialog.show();
        }        
    }
    public void close()
    {
        // get rid of the dialog
        m_dialog.setVisible(false);
        setUserCmdListener(null);
    }
    // implement IMUserInputListener interface
    public synchronized void onTextInput(String txt)
    {
        if(m_listener!=null)
        {
            // Only EMAIL_TYPE gives email; every other value, not just CELLPHONE_TYPE, gives
            // cellphone text.
            if(m_type==EMAIL_TYPE)
            	m_listener.sendEmailText(txt, getTo());
            else
                m_listener.sendCellPhoneText(txt, getTo());
        }
    }
    public void onClose()
    {
    }
    public IMMessageDialog getMessageDialog()
    {
        return m_dialog; 
    }
    // data members 
    protected IMMessageDialog m_dialog = new IMMessageDialog();    
    protected UserID m_from; 
    protected int m_type;
    protected String m_info;
    protected IMUserCmdListener m_listener;
}
