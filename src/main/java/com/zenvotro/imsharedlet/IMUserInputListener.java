package com.zenvotro.imsharedlet;

/**
 * Receives the text a user enters, and a close notice.
 */
public interface IMUserInputListener 
{

	public void onTextInput(String text);

	public void onClose();

}
