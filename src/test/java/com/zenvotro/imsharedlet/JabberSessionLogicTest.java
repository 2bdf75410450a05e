package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.alrovex.webb.JabberID;
import org.alrovex.webb.packet.MessagePacket;
import org.alrovex.webb.packet.PresenceRequestPacket;
import org.junit.BeforeClass;
import org.junit.Test;

/** J2, J4, J6 and the IM reminder of J9, with an absentee's Jabber client on the other side. */
public class JabberSessionLogicTest
{
	static final String LOGIC_JID = "imsharedlet@alrovex.org/IMSharedlet";
	/** The messages the absentee's client received, as "jid: text". */
	static Vector received = new Vector();
	static IMJabberSession absentee;
	static IMControlView view;

	@BeforeClass
	public static void startMeeting() throws Exception
	{
		TestMeeting.startJabberServer();
		absentee = new IMJabberSession( JabberID.parse( "rroe@alrovex.org/home" ), "rroe-secret" );
		absentee.setJabberSessionListener( new IMJabberSessionListener() {
			public void onJabberPresence( JabberID jid, int status )
			{
				// the logic asks for the absentee's presence: granted
				if( jid.toString().equals( "imsharedlet@alrovex.org" ) )
					absentee.sendPacket( new PresenceRequestPacket( jid, null, "subscribed" ) );
			}
			public void onJabberMessage( JabberID jid, String msg )	{ received.add( jid + ": " + msg ); }
		} );
		absentee.connect();
		absentee.login();
		absentee.sendMyPresence();
		view = TestMeeting.startHost( TestMeeting.PARAMS );
	}

	@Test
	public void absenteesPresenceIsSubscribedAndShown() throws Exception
	{
		// the absentee's presence goes only to the subscribers it granted
		TestMeeting.waitFor( "absentee shown online",
			() -> view.m_userList.getStatus( new IMUserID( "rroe" ) ) == IMUser.STATUS_ONLINE );
	}

	@Test
	public void chatGoesBothWays() throws Exception
	{
		TestMeeting.waitFor( "absentees listed", () -> TestMeeting.listed( view, "rroe" ) != null );
		view.doCommand( IMPopupMenu.SEND_MSG_IM, TestMeeting.listed( view, "rroe" ) );
		IMChatDialog dialog = TestMeeting.showing( IMChatDialog.class );
		dialog.inputArea.setText( "Are you coming?" );
		dialog.controlPane.sendButton.doClick();
		TestMeeting.waitFor( "text at the absentee", () -> received.contains( LOGIC_JID + ": jdoe: Are you coming?" ) );

		absentee.sendChatText( LOGIC_JID, "On my way" );
		TestMeeting.waitFor( "reply in the dialog", () -> dialog.displayArea.getText().contains( "rroe: On my way" ) );
		assertTrue( dialog.displayArea.getText().contains( "jdoe: Are you coming?" ) );
		// a message without a type is a normal one
		MessagePacket normal = new MessagePacket( JabberID.parse( LOGIC_JID ), null, null );
		normal.setBodyText( "Almost there" );
		absentee.sendPacket( normal );
		TestMeeting.waitFor( "typeless reply in the dialog", () -> dialog.displayArea.getText().contains( "rroe: Almost there" ) );

		// Cancel ends the session; a reminder starts a new one that reaches the absentee too
		SwingUtilities.invokeAndWait( dialog.controlPane.cancelButton::doClick );
		view.doCommand( IMPopupMenu.SEND_REMINDER_IM, TestMeeting.listed( view, "rroe" ) );
		TestMeeting.waitFor( "reminder at the absentee", () -> received.contains(
			LOGIC_JID + ": jdoe: Meeting Reminder for Project Status meeting: http://meeting.example/0" ) );
	}
}
