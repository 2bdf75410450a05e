/* Stand-in for the Jabber client library (not the real library): only what the IM sharedlet calls. */
package org.alrovex.webb.xmlstream;

/** The ID the server gave the stream in its header. */
public class StreamIDHolder
{
	private String m_streamID;

	public synchronized String getStreamID()
	{
		return m_streamID;
	}

	public synchronized void setStreamID( String streamID )
	{
		m_streamID = streamID;
	}
}
