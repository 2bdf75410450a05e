/*
 * Callback interface for user actions: a generic command against a remote user, plus sending text
 * by chat, e-mail or cell phone to a user ID.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public interface IMUserCmdListener 
{
	public void doCommand( String cmd, IMUser remoteUser );
	public void sendChatText( String message, UserID fromUserId, UserID toUserId );
	public void sendEmailText( String message, UserID toUserId );
	public void sendCellPhoneText( String message, UserID toUserId );
}
