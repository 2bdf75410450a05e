/*
 * Session logic that only stores its naming context in init; shutdown, suspend and resume do
 * nothing.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.naming.Context;
import com.zenvotro.sharedlet.SharedletSessionLogic;

public class IMSessionLogic implements SharedletSessionLogic
{
	private Context m_myContext;

	public void shutdown(){}
	public void suspend(){}
	public void resume(){}
	
	public void init( Context logicCtx )
	{
		m_myContext = logicCtx;
	}
	

}
