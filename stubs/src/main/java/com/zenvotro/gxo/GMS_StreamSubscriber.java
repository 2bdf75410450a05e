/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

public class GMS_StreamSubscriber
{
	private String m_user;
	private GMS_MessageListener m_listener;

	GMS_StreamSubscriber( String user )
	{
		m_user = user;
	}

	public synchronized void setMessageListener( GMS_MessageListener listener )
	{
		m_listener = listener;
	}

	String getUser()
	{
		return m_user;
	}

	void deliver( GMS_Message msg )
	{
		GMS_MessageListener listener;
		synchronized( this )
		{
			listener = m_listener;
		}
		if( listener != null )
			listener.onMessage( msg );
	}
}
