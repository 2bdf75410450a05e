package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMUserID implements UserID
{
	private String m_uid; // user id

	public IMUserID(String uid)
	{
		m_uid = uid;
	}

	public String getID()
	{
		return m_uid;
	}

	/**
	 * Takes a UserID, so this overloads Object.equals rather than overriding it; a null argument
	 * throws NullPointerException.
	 */
	public boolean equals(UserID uid)
	{
		return getID().equals(uid.getID());
	}

	public String toString()
	{
		return m_uid;
	}
}
