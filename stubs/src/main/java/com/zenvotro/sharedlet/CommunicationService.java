/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import com.zenvotro.gxo.GMS_Stream;

import java.util.Hashtable;

/** The named streams of this client, whose local user they serve. */
public class CommunicationService
{
	private String m_user;
	private Hashtable m_streams = new Hashtable();

	public CommunicationService( String user )
	{
		m_user = user;
	}

	public synchronized GMS_Stream findStream( String name )
	{
		return (GMS_Stream) m_streams.get( name );
	}

	/** The stream of that name, made when there is none yet. */
	public synchronized GMS_Stream createStream( String name )
	{
		GMS_Stream stream = findStream( name );
		if( stream == null )
		{
			stream = new GMS_Stream( m_user );
			m_streams.put( name, stream );
		}
		return stream;
	}
}
