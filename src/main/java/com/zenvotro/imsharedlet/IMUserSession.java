package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

/** Stores information related to a user's session.
 */
public class IMUserSession {


	protected IMUser m_user;

	public IMUserSession( IMUser user ) {
		m_user = user;
	}

	/**
	 * Throws NullPointerException if the session was built with a null user.
	 */
	public UserID getUserID() {
		return m_user.getUserID();
	}

	public IMUser getUser() {
		return m_user;
	}
}
