package com.zenvotro.imsharedlet;

/** This message carries a user's detail information, such as 
 * IM JID, email and cellphone.
 */
public class IMUserInfoMsg extends IMMessage {

	protected IMUser m_user; // user to be sent to the sending client

	protected String m_imJID;    // IM JabberID of this user
	protected String m_email;    // email address
	protected String m_cellphoneEmail; // cellphone email address
	protected String m_cellphone;      // cellphone number

	/**
	 * Copies the contact fields now, so later changes to the user are not carried in this message.
	 */
	public IMUserInfoMsg(IMUser user) {
		m_user = user;
		m_imJID = user.getIMJID();
		m_email = user.getEmail();
		m_cellphoneEmail = user.getCellphoneEmail();
		m_cellphone = user.getCellphone();
	} 

	/**
	 * Builds a new user from the stored one and re-applies the copied contact fields as
	 * properties.
	 */
	public IMUser getUser() {
		IMUser user = new IMUser( m_user);
		user.setProperty(IMUser.KEY_IMJID, m_imJID);
		user.setProperty(IMUser.KEY_EMAIL, m_email);
		user.setProperty(IMUser.KEY_CELLPHONEEMAIL, m_cellphoneEmail);
		user.setProperty(IMUser.KEY_CELLPHONE, m_cellphone);
		return user;
	} 

	public String toString() {
		return "UserInfo "+ m_user.getUserID();
	}

}
