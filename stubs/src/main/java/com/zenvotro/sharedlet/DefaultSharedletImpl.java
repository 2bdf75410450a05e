/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.net.URL;

public abstract class DefaultSharedletImpl
{
	private String m_mimeType;

	public DefaultSharedletImpl( String mimeType )
	{
		m_mimeType = mimeType;
	}

	public abstract void loadDocument( URL url );
}
