/*
 * Status message made of a severity group, a numeric code and a text. The factories fix the group
 * and set code OK for info and warning messages. Only for errors does the caller choose the code.
 */
package com.zenvotro.imsharedlet;

public class IMStatusMsg extends IMMessage 
{
	public static final int GROUP_INFO = 0;
	public static final int GROUP_WARNING = 1;
	public static final int GROUP_ERROR = 2;

	public static final int OK = 0;
	public static final int ERROR = -1;
	
	protected int m_group;
	protected int m_code;
	protected String m_info;

	public static IMStatusMsg createInfoMsg( String info )
	{
		return new IMStatusMsg( GROUP_INFO, OK, info );
	}
	
	public static IMStatusMsg createWarningMsg( String info )
	{
		return new IMStatusMsg( GROUP_WARNING, OK, info );
	}
	
	public static IMStatusMsg createErrorMsg( int code, String info )
	{
		return new IMStatusMsg( GROUP_ERROR, code, info );		
	}
	
	public IMStatusMsg( int group, int code, String info )
	{
		m_group = group;
		m_code = code;
		m_info = info;
	}
	
	public int getGroup()
	{
		return m_group;
	}

	public int getCode()
	{
		return m_code;
	}
	
	public String getInfo()
	{
		return m_info;
	}

	/**
	 * Only errors show the code. For example, group 2, code -1 and info "timeout" give "Error [-1]
	 * timeout". A group outside 0..2 gives an empty string.
	 */
	public String toString()
	{
		String out = "";

		switch( m_group )
		{
			case GROUP_INFO:
				out = "Info " + m_info;
			break;
			
			case GROUP_WARNING:
				out = "Warning " + m_info;
			break;

			case GROUP_ERROR:
				out = "Error " + "[" + m_code + "] " + m_info;
			break;
		}
		
		return out;
	}
}
