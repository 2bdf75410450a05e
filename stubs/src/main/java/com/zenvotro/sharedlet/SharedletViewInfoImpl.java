/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

/** Names a view: the host creates the class of the same name less "Info". */
public class SharedletViewInfoImpl
{
	private String m_description;
	private JavaViewConstraints m_constraints;

	public SharedletViewInfoImpl( String description, JavaViewConstraints constraints )
	{
		m_description = description;
		m_constraints = constraints;
	}

	public String getDescription()
	{
		return m_description;
	}

	public JavaViewConstraints getConstraints()
	{
		return m_constraints;
	}
}
