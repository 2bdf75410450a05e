package com.zenvotro.imsharedlet;

/**
 * Receives text input events that carry an IM JabberID, and a close notice.
 */
public interface IMUserInputListener 
{

	public void onTextInput(String imJID);

	public void onClose();

}
