/*
 * Drives the view's Email popup commands against a GreenMail SMTP server on local port 3025 and
 * checks both the dialog text and the mail that arrives. The class setup starts the server, points
 * JavaMail at it through the port property, starts the host and waits until rroe is listed; every
 * test then reuses that view and user. Mailboxes are purged before each test so received() sees
 * only that test's mail. One test reroutes the port to a closed one and restores it afterwards.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.Window;
import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J7 to J11: what the view asks of the Email logic, with an SMTP server on this machine. */
public class EmailSessionLogicTest
{
	/**
	 * Shared by all tests; started once in the class setup and not stopped in this class.
	 */
	static GreenMail smtp = new GreenMail( new ServerSetup( 3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP ) );
	static IMControlView view;
	static IMUser rroe;

	@BeforeClass
	public static void startMeeting() throws Exception
	{
		smtp.start();
		// IMEmailManager hands the system properties to JavaMail
		System.setProperty( "mail.smtp.port", "3025" );
		view = TestMeeting.startHost( TestMeeting.PARAMS );
		TestMeeting.waitFor( "absentees listed", () -> TestMeeting.listed( view, "rroe" ) != null );
		// Kept as the user object the view lists, since doCommand is handed that listed IMUser.
		rroe = TestMeeting.listed( view, "rroe" );
	}

	@Before
	public void purgeMail() throws Exception
	{
		// Without purging, getReceivedMessages()[0] could return a mail left by an earlier test.
		smtp.purgeEmailFromAllMailboxes();
	}

	static MimeMessage received() throws Exception
	{
		// Waits up to 10000 ms for at least one message and fails the test otherwise; only the
		// first message is returned, so each test expects one mail at a time.
		assertTrue( "mail received", smtp.waitForIncomingEmail( 10000, 1 ) );
		return smtp.getReceivedMessages()[0];
	}

	/** Opens the "Message" dialog of that popup command, sends the text; gives the dialog's "Via:" line. */
	static String sendFromMessageDialog( String cmd, String text ) throws Exception
	{
		view.doCommand( cmd, rroe );
		IMMessageDialog dialog = TestMeeting.showing( IMMessageDialog.class );
		String via = dialog.infoPane.info.getText();
		dialog.inputArea.setText( text );
		// doClick fires the button's action on this test thread, not on the event thread.
		dialog.controlPane.sendButton.doClick();
		return via;
	}

	@Test
	public void propertiesShowTheAbsenteesDetails() throws Exception
	{
		view.doCommand( IMPopupMenu.GET_PROPERTY, rroe );
		IMUserPropertyPanel panel = TestMeeting.showing( IMPropertyDialog.class ).propertyPane;
		assertEquals( "Richard Roe", panel.nameField.getText() );
		assertEquals( "rroe@alrovex.org/home", panel.jidField.getText() );
		assertEquals( "rroe@mail.example", panel.emailField.getText() );
		// The field joins the cell phone's mail address and the number with " -- ", the same text
		// the cell phone dialog's Via line shows in the next test.
		assertEquals( "5550101@sms.mail.example -- (555)555-0101", panel.cellPhoneField.getText() );
		assertEquals( "offline", panel.statusField.getText() );
	}

	@Test
	public void emailGoesFromTheSenderToTheAbsentee() throws Exception
	{
		assertEquals( "Via: Email: rroe@mail.example", sendFromMessageDialog( IMPopupMenu.SEND_MSG_EMAIL, "The meeting started." ) );

		MimeMessage mail = received();
		// The From address is the local user's mail address, not the absentee's.
		assertEquals( "jdoe@mail.example", mail.getFrom()[0].toString() );
		assertEquals( "rroe@mail.example", mail.getAllRecipients()[0].toString() );
		// The subject is compared verbatim, so any change to the logic's wording breaks this test.
		assertEquals( "Meeting Rreminder for: Project Status meeting", mail.getSubject() );
		assertEquals( "The meeting started.", GreenMailUtil.getBody( mail ) );
	}

	@Test
	public void cellPhoneMessageGoesToTheCellPhoneAddress() throws Exception
	{
		assertEquals( "Via: Cell phone: 5550101@sms.mail.example -- (555)555-0101", sendFromMessageDialog( IMPopupMenu.SEND_MSG_CELLPHONE, "Call in" ) );

		MimeMessage mail = received();
		assertEquals( "5550101@sms.mail.example", mail.getAllRecipients()[0].toString() );
		// A cell phone message goes with an empty subject, unlike the Email message, whose subject
		// names the meeting.
		assertEquals( "", mail.getSubject() );
		assertEquals( "Call in", GreenMailUtil.getBody( mail ) );
	}

	@Test
	public void remindersGoByEmailAndCellPhone() throws Exception
	{
		view.doCommand( IMPopupMenu.SEND_REMINDER_EMAIL, rroe );
		MimeMessage mail = received();
		assertEquals( "rroe@mail.example", mail.getAllRecipients()[0].toString() );
		assertTrue( GreenMailUtil.getBody( mail ).contains( "jdoe is reminding you of a scheduled meeting for Project Status meeting" ) );

		// Purged again so the second received() finds the cell phone reminder and not the email
		// reminder.
		smtp.purgeEmailFromAllMailboxes();
		view.doCommand( IMPopupMenu.SEND_REMINDER_CELLPHONE, rroe );
		mail = received();
		assertEquals( "5550101@sms.mail.example", mail.getAllRecipients()[0].toString() );
		assertEquals( "Meeting reminder for: Project Status meeting Please call (555)555-0100 x 345", GreenMailUtil.getBody( mail ) );
	}

	@Test
	public void failedMailIsReportedInAnErrorDialog() throws Exception
	{
		// Binding port 0 and closing it at once gives a port the system just handed out and that
		// nothing listens on now, so the SMTP connection is refused.
		ServerSocket closed = new ServerSocket( 0 );
		closed.close();
		System.setProperty( "mail.smtp.port", String.valueOf( closed.getLocalPort() ) );
		try
		{
			// The command runs on its own thread so that a modal error dialog cannot block the
			// test thread that has to find and close it.
			new Thread( () -> view.doCommand( IMPopupMenu.SEND_REMINDER_EMAIL, rroe ) ).start();
			// A one-element array lets the lambda hand the found dialog back out.
			JDialog[] error = new JDialog[1];
			TestMeeting.waitFor( "Error dialog", () -> {
				for( Window w : Window.getWindows() )
					if( w.isShowing() && w instanceof JDialog && "Error".equals( ( (JDialog) w ).getTitle() ) )
						error[0] = (JDialog) w;
				return error[0] != null;
			} );
			// The dialog's first content component is taken to be the JOptionPane, as
			// JOptionPane.createDialog builds it.
			JOptionPane pane = (JOptionPane) error[0].getContentPane().getComponent( 0 );
			assertEquals( "Failed to send Email message to rroe", pane.getMessage() );
			// Setting a value makes the dialog built by JOptionPane close, which lets the sending
			// thread go on.
			pane.setValue( JOptionPane.OK_OPTION );
		}
		finally
		{
			// Restored in finally so later tests send to the GreenMail port again even if an
			// assertion failed.
			System.setProperty( "mail.smtp.port", "3025" );
		}
	}
}
