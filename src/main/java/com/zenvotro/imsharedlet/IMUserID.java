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
	 * Equal to any UserID with the same ID; a null argument gives false.
	 */
	public boolean equals(Object uid)
	{
		return uid instanceof UserID && getID().equals(((UserID) uid).getID());
	}

	public int hashCode()
	{
		return getID().hashCode();
	}

	public String toString()
	{
		return m_uid;
	}
}
