/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

import java.awt.Dimension;

public class JavaViewConstraints
{
	private String m_name;
	private Dimension m_preferredSize;

	public JavaViewConstraints( String name )
	{
		m_name = name;
	}

	public void setPreferredSize( Dimension size )
	{
		m_preferredSize = size;
	}

	public Dimension getPreferredSize()
	{
		return m_preferredSize;
	}
}
