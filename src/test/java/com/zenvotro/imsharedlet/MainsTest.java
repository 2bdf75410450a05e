/*
 * Runs the standalone main methods of the IM classes and checks what they print, send or show.
 * Output checks read System.out after TestMeeting.captureOut redirects it; the Jabber session main
 * runs on a daemon thread and is watched by polling, while the other mains are called directly.
 * The mail test runs only where the host name "mail" resolves to a loopback address.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/** J12 to J16: the small mains. */
public class MainsTest
{
	@Test
	public void jabberSessionMainLogsInAndSubscribes() throws Exception
	{
		TestMeeting.startJabberServer();
		ByteArrayOutputStream out = TestMeeting.captureOut();
		Thread main = new Thread( () -> IMJabberSession.main( new String[0] ) );
		// Daemon, so a main that keeps running does not keep the JVM alive after the tests.
		main.setDaemon( true );
		main.start();

		// Each step is awaited in the order of the session: login, then the own presence, then the
		// subscribe request.
		TestMeeting.waitFor( "login", () -> out.toString().contains( "Done Login" ) );
		TestMeeting.waitFor( "presence", () -> out.toString().contains( "<status>Online</status>" ) );
		TestMeeting.waitFor( "subscription", () -> out.toString().contains(
			"<presence to='sampleuser@aim.alrovex.org' type='subscribe'>" ) );
		assertTrue( out.toString().contains( "<username>sampleaccount</username>" ) );
	}

	@Test
	public void emailManagerMainSendsATestMail() throws Exception
	{
		// the main mails through the host "mail": see the README
		assumeTrue( InetAddress.getByName( "mail" ).isLoopbackAddress() );
		// The mail.smtp.port property set below routes the main's mail to this server.
		GreenMail smtp = new GreenMail( new ServerSetup( 3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP ) );
		smtp.start();
		System.setProperty( "mail.smtp.port", "3025" );
		try
		{
			IMEmailManager.main( new String[] { "rroe@mail.example" } );
			assertTrue( smtp.waitForIncomingEmail( 10000, 1 ) );
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals( "Test subject.", mail.getSubject() );
			assertEquals( "rroe@mail.example", mail.getAllRecipients()[0].toString() );
		}
		finally
		{
			// Stopped in finally so the port is released whatever the outcome.
			smtp.stop();
		}
	}

	@Test
	public void userDBMainFindsTheUserOfAJabberID()
	{
		ByteArrayOutputStream out = TestMeeting.captureOut();
		IMUserDB.main( new String[0] );
		assertTrue( out.toString().contains( "Name: Alex Sample" ) );
		assertTrue( out.toString().contains( "UID: asample" ) );
		assertTrue( out.toString().contains( "cp: (555)555-0100 x 100" ) );
	}

	@Test
	public void chatRoomMainAddsAndRemovesParticipants()
	{
		ByteArrayOutputStream out = TestMeeting.captureOut();
		IMChatRoom.main( new String[0] );
		// Splitting on "\n" relies on that line ending; only the first two lines and the last are
		// checked, so the lines in between may change.
		String[] lines = out.toString().split( "\n" );
		assertEquals( "contains: user1", lines[0] );
		assertEquals( "Chatroom: host[user1 ]", lines[1] );
		// After its adds and removes, only user4 remains in the host's chat room.
		assertEquals( "Chatroom: host[user4 ]", lines[lines.length - 1] );
	}

	@Test
	public void dialogMainsShowTheirDialogs() throws Exception
	{
		// showing() polls for a shown window of that class, so each main may show its dialog after
		// it returns.
		IMChatDialog.main( new String[0] );
		assertEquals( "Text Chat", TestMeeting.showing( IMChatDialog.class ).getTitle() );
		IMMessageDialog.main( new String[0] );
		assertEquals( "Message", TestMeeting.showing( IMMessageDialog.class ).getTitle() );
		IMPropertyDialog.main( new String[0] );
		assertEquals( "Properties", TestMeeting.showing( IMPropertyDialog.class ).getTitle() );
	}
}
