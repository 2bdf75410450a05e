/* Stand-in for the meeting host's group messaging (not the real host): in-process and synchronous. */
package com.zenvotro.gxo;

public class GMS_BytesMessage implements GMS_Message
{
	private byte[] m_bytes;

	public void writeBytes( byte[] bytes )
	{
		m_bytes = bytes.clone();
	}

	public byte[] getBytes() throws GXO_Exception
	{
		if( m_bytes == null )
			throw new GXO_Exception( "No bytes written to the message" );
		return m_bytes;
	}
}
