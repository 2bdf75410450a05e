/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

import java.util.Enumeration;
import java.util.Vector;

/** A named stream. Its subscribers serve the user of the client that created them. */
public class GMS_Stream
{
	private String m_user;
	private Vector m_subscribers = new Vector();

	public GMS_Stream( String user )
	{
		m_user = user;
	}

	public GMS_StreamPublisher createPublisher()
	{
		return new GMS_StreamPublisher( this );
	}

	public GMS_StreamSubscriber createSubscriber()
	{
		GMS_StreamSubscriber subscriber = new GMS_StreamSubscriber( m_user );
		m_subscribers.addElement( subscriber );
		return subscriber;
	}

	/** Null when the selector names nobody. */
	public GMS_Destination findDestination( GMS_DestinationSelector selector )
	{
		if( selector.m_users.isEmpty() )
			return null;
		return new GMS_Destination( (Vector) selector.m_users.clone() );
	}

	/** Delivers to every subscriber, or only to those serving one of dest's users. */
	void deliver( GMS_Message msg, GMS_Destination dest )
	{
		Enumeration en = ( (Vector) m_subscribers.clone() ).elements();
		while( en.hasMoreElements() )
		{
			GMS_StreamSubscriber subscriber = (GMS_StreamSubscriber) en.nextElement();
			if( dest == null || dest.includes( subscriber.getUser() ) )
				subscriber.deliver( msg );
		}
	}
}
