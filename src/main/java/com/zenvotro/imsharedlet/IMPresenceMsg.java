/*
 * Carries a presence update: which user changed and their new status code. toString renders the
 * code through IMUser.statusString, which gives an empty string for codes outside 0..2, such as
 * STATUS_MEETING (-1).
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMPresenceMsg
 extends IMMessage
{
	protected UserID m_userId;
	protected int m_status;
	
	public IMPresenceMsg( UserID userId, int status )
	{
		m_userId = userId;
		m_status = status;
	}
	
	public void setUserId( UserID userId )
	{
		m_userId = userId;
	}
	
	public UserID getUserId()
	{
		return m_userId;
	}

	public int getStatus()
	{
		return m_status;
	}

	public String toString()
	{
		return "Presence " + m_userId + ", " + IMUser.statusString( m_status );
	}
}
