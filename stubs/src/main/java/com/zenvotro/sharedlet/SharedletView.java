/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.net.URL;

public interface SharedletView
{
	public void activate();
	public void deactivate();
	public void loadDocument( URL url );
	public SharedletViewRenderer getRenderer( String mimeType );
}
