/*
 * Checks that IMMessage subclasses turn into bytes and back through IMMessage.fromByte, that
 * fromByte refuses bytes that are no message, or that carry an unexpected class, by throwing
 * IMException, and how IMInputArea cuts a typed newline off its text.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

/** Messages carried as bytes between views and logics, and the text a dialog sends. */
public class MessageTest
{
	@Test
	public void messagesSurviveTheByteRoundTrip() throws Exception
	{
		IMUser rroe = (IMUser) IMUser.createUser( "rroe", "Richard", "Roe", "rroe@alrovex.org", "r@mail.example", "c@sms.example", "555" );
		rroe.setStatus( IMUser.STATUS_AWAY );
		Vector users = new Vector();
		users.addElement( rroe );

		// fromByte returns the base type, so the cast shows the bytes decoded back into the same
		// message class.
		IMAbsenteeListMsg list = (IMAbsenteeListMsg) IMMessage.fromByte( new IMAbsenteeListMsg( users ).toByte() );
		IMUser copy = (IMUser) list.getAbsentees().elementAt( 0 );
		assertEquals( "Richard Roe", copy.toString() );
		assertEquals( IMUser.STATUS_AWAY, copy.getStatus() );
		// the contact details are transient: they travel in an IMUserInfoMsg
		IMUser info = ( (IMUserInfoMsg) IMMessage.fromByte( new IMUserInfoMsg( rroe ).toByte() ) ).getUser();
		assertEquals( "rroe@alrovex.org", info.getIMJID() );
		assertEquals( "r@mail.example", info.getEmail() );
		assertEquals( "c@sms.example", info.getCellphoneEmail() );
		assertEquals( "555", info.getCellphone() );

		IMChatMsg chat = (IMChatMsg) IMMessage.fromByte( new IMChatMsg( new IMUserID( "jdoe" ), null, "hi" ).toByte() );
		// The HashSet lookup checks that the decoded ID is equal to, and hashes alike to, a new
		// IMUserID with the same ID.
		assertTrue( new HashSet( Arrays.asList( new IMUserID( "jdoe" ) ) ).contains( chat.getFrom() ) );
		// A null recipient comes back as null.
		assertNull( chat.getTo() );
		assertEquals( "hi", chat.getText() );
	}

	@Test( expected = IMException.class )
	public void bytesThatAreNoMessageAreRefused() throws Exception
	{
		IMMessage.fromByte( new byte[] { 1, 2, 3 } );
	}

	@Test( expected = IMException.class )
	public void aMessageCarryingAnotherClassIsRefused() throws Exception
	{
		Vector users = new Vector();
		users.addElement( new Date() );
		// A Date inside the absentee vector is not a class fromByte accepts, so it throws even
		// though the outer message is an IMAbsenteeListMsg.
		IMMessage.fromByte( new IMAbsenteeListMsg( users ).toByte() );
	}

	@Test
	public void enterDropsTheTypedNewline()
	{
		IMInputArea input = new IMInputArea();
		input.setText( "On my way\n" );
		// getTextMsg(1) drops the last character, here the newline; without an argument the text
		// comes whole, and dropping 10 of its 10 characters gives an empty string.
		assertEquals( "On my way", input.getTextMsg( 1 ) );
		assertEquals( "On my way\n", input.getTextMsg() );
		assertEquals( "", input.getTextMsg( 10 ) );
	}
}
