/*
 * Starts a Jabber server and the meeting host with the test parameters, then checks the load and
 * activation lines logged on System.out, the view's frame title and 200 by 600 size, and that
 * exactly the two invited absentees are listed, asample offline, without the local user jdoe.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J1 and J3: the host loads the sharedlet, and the view lists the absentees. */
public class MeetingHostTest
{
	@Test
	public void startShowsTheAbsenteesOfTheMeeting() throws Exception
	{
		TestMeeting.startJabberServer();
		// Output is captured before the host starts, so the lines it prints while starting are
		// caught.
		ByteArrayOutputStream out = TestMeeting.captureOut();
		IMControlView view = TestMeeting.startHost( TestMeeting.PARAMS );
		assertTrue( out.toString().contains( "[IMsharedlet] application/x-sharedlet-im load document: http://meeting.example/doc" ) );
		assertTrue( out.toString().contains( "[IMControlView] IM Control load document: http://meeting.example/doc" ) );
		assertTrue( out.toString().contains( "[IMControlView] IM Control view activated" ) );

		// The view sits in the frame the host opened, so the frame is found through its window
		// ancestor.
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor( view );
		assertEquals( "IM Control", frame.getTitle() );
		assertEquals( new Dimension( 200, 600 ), frame.getSize() );

		TestMeeting.waitFor( "absentees listed", () -> view.m_userList.getModel().getSize() == 2 );
		assertEquals( "Richard Roe", TestMeeting.listed( view, "rroe" ).toString() );
		assertEquals( "Alex Sample", TestMeeting.listed( view, "asample" ).toString() );
		// the local user is in the meeting, not absent
		assertNull( TestMeeting.listed( view, "jdoe" ) );
		// No Jabber client runs for asample in these tests, so it stays offline.
		assertEquals( IMUser.STATUS_OFFLINE, view.m_userList.getStatus( new IMUserID( "asample" ) ) );
	}
}
