/*
 * Sharedlet registered under the IM MIME type from IMSharedletInfo. loadDocument only logs the
 * MIME type and URL; it loads nothing.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.DefaultSharedletImpl;
import com.zenvotro.util.misc.LogManager;

import java.net.URL;

/**
 * A minimal implementation of <code>Sharedlet</code>
 */
public class IMSharedlet extends DefaultSharedletImpl
{
	public IMSharedlet()
	{
		super(  IMSharedletInfo.g_sharedletMIME );
	}

	public void loadDocument( URL url )
	{
		LogManager.log("IMsharedlet", IMSharedletInfo.g_sharedletMIME + " load document: " + url );
	}
}
