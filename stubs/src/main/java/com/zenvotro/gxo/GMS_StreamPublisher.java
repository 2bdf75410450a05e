/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

public class GMS_StreamPublisher
{
	private GMS_Stream m_stream;

	GMS_StreamPublisher( GMS_Stream stream )
	{
		m_stream = stream;
	}

	public GMS_Message createMessage( short type, short priority )
	{
		return new GMS_BytesMessage();
	}

	public GMS_DestinationSelector createDestinationSelector( String kind ) throws GXO_Exception
	{
		if( kind.equals( "GMS_UserDestinationSelector" ) )
			return new GMS_UserDestinationSelector();
		if( kind.equals( "GMS_MulticastDestinationSelector" ) )
			return new GMS_MulticastDestinationSelector();
		throw new GXO_Exception( "Unknown destination selector: " + kind );
	}

	public void broadcast( GMS_Message msg ) throws GXO_Exception
	{
		m_stream.deliver( msg, null );
	}

	public void sendMessage( GMS_Message msg, GMS_Destination dest ) throws GXO_Exception
	{
		m_stream.deliver( msg, dest );
	}
}
