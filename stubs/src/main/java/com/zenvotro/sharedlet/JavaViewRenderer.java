/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.awt.Component;

/** Renders a view as a Swing component ("application/java"); the view itself is not kept. */
public class JavaViewRenderer implements SharedletViewRenderer
{
	private Component m_component;

	public JavaViewRenderer( SharedletView view, Component component )
	{
		m_component = component;
	}

	public Component getComponent()
	{
		return m_component;
	}
}
