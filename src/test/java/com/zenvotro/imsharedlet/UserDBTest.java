/*
 * Checks IMUserDB built from session parameters or from its test users, the IMAbsenteeDB kept on
 * top of it with a status and a chat room per user, and IMUser's status strings. invitees() binds
 * the count and each entry under the session parameter names IMUserDB reads, so each test sees a
 * database built only from what it binds.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvotro.naming.Context;

import java.util.Vector;

import org.junit.Test;

/** The rules of the invitee database, the absentee list and the user's status. */
public class UserDBTest
{
	/**
	 * Entries are bound as im.user0, im.user1 and so on; numUsers may exceed the entries to test a
	 * missing one.
	 */
	static IMUserDB invitees( int numUsers, String[] entries )
	{
		Context ctx = new Context();
		ctx.bind( "session_param/im.numUsers", String.valueOf( numUsers ) );
		for( int i = 0; i < entries.length; i++ )
			ctx.bind( "session_param/im.user" + i, entries[i] );
		return new IMUserDB( ctx );
	}

	@Test
	public void inviteeEntriesAreParsedUntilOneIsMissing()
	{
		// The fields, separated by ";", are ID, first name, last name, Jabber ID, email address,
		// cell phone mail address and cell phone number, in the order the asserts below read them
		// back.
		IMUserDB db = invitees( 3, new String[] {
			"rroe;Richard;Roe;rroe@alrovex.org/home;rroe@mail.example;5550101@sms.example;(555)555-0101",
			"rroe;Other;Name;other@alrovex.org;o@mail.example;o@sms.example;1" } );

		// the third entry is missing, and a second entry with the same ID is ignored
		assertEquals( 1, db.getUsers().size() );
		IMUser rroe = (IMUser) db.findUser( new IMUserID( "rroe" ) );
		assertEquals( "Richard Roe", rroe.toString() );
		assertEquals( "rroe@alrovex.org/home", rroe.getIMJID() );
		assertEquals( "rroe@mail.example", db.findEmailAddress( new IMUserID( "rroe" ) ) );
		assertEquals( "5550101@sms.example", db.findCellPhoneEmailAddress( new IMUserID( "rroe" ) ) );
		assertEquals( "(555)555-0101", db.findCellPhone( new IMUserID( "rroe" ) ) );
		// An unknown ID gives null, not an exception.
		assertNull( db.findEmailAddress( new IMUserID( "nobody" ) ) );
	}

	@Test
	public void jabberIDIndexFollowsAddsAndDeletes()
	{
		IMUserDB db = new IMUserDB( IMUserDB.getTestUsers() );
		// The Jabber ID index matches the stored ID exactly; the same ID with a resource added is
		// not found.
		assertEquals( "asample", db.findUserJID( "yahoouser@yahoo.alrovex.org" ).getUserID().getID() );
		assertNull( db.findUserJID( "yahoouser@yahoo.alrovex.org/home" ) );

		// Adding a user puts its Jabber ID in the index, and deleting the user takes it out.
		db.addUser( IMUser.createUser( "nnew", "New", "User", "nnew@alrovex.org", "e", "c", "p" ) );
		assertEquals( "nnew", db.findUserJID( "nnew@alrovex.org" ).getUserID().getID() );

		db.deleteUser( new IMUserID( "asample" ) );
		assertNull( db.findUserJID( "yahoouser@yahoo.alrovex.org" ) );
	}

	@Test
	public void absenteesKeepStatusesAndChatRooms()
	{
		IMAbsenteeDB absentees = new IMAbsenteeDB( new IMUserDB( IMUserDB.getTestUsers() ) );
		IMUserID jdoe = new IMUserID( "jdoe" );

		// setUserStatus returns the updated user, or null for an ID not in the database.
		assertEquals( IMUser.STATUS_ONLINE, absentees.setUserStatus( jdoe, IMUser.STATUS_ONLINE ).getStatus() );
		assertNull( absentees.setUserStatus( new IMUserID( "nobody" ), IMUser.STATUS_ONLINE ) );

		// The one-argument findChatRoom creates no room, so a participant added before a room
		// exists is dropped.
		assertNull( absentees.findChatRoom( jdoe ) );
		absentees.addParticipant( jdoe, new IMUserID( "host1" ) );
		assertTrue( absentees.getChatRoomParticipants( jdoe ).isEmpty() );

		// With true, the room is created on the first call and the same instance is returned
		// afterwards.
		IMChatRoom room = absentees.findChatRoom( jdoe, true );
		assertSame( room, absentees.findChatRoom( jdoe, true ) );
		// host1 added twice is kept once; host2 is added and removed, so only host1 remains.
		absentees.addParticipant( jdoe, new IMUserID( "host1" ) );
		absentees.addParticipant( jdoe, new IMUserID( "host1" ) );
		absentees.addParticipant( jdoe, new IMUserID( "host2" ) );
		absentees.removeParticipant( jdoe, new IMUserID( "host2" ) );
		Vector participants = absentees.getChatRoomParticipants( jdoe );
		assertEquals( 1, participants.size() );
		assertEquals( "host1", participants.elementAt( 0 ).toString() );
		// Even with creation asked for, no room is made for a user not in the database.
		assertNull( absentees.findChatRoom( new IMUserID( "nobody" ), true ) );
	}

	@Test
	public void statusStringsAndBack()
	{
		assertEquals( "offline", IMUser.statusString( IMUser.STATUS_OFFLINE ) );
		assertEquals( "away", IMUser.statusString( IMUser.STATUS_AWAY ) );
		assertEquals( "online", IMUser.statusString( IMUser.STATUS_ONLINE ) );
		// The meeting status and a value such as 3 have no string and give an empty one.
		assertEquals( "", IMUser.statusString( IMUser.STATUS_MEETING ) );
		assertEquals( "", IMUser.statusString( 3 ) );

		IMUser user = new IMUser( new IMUserID( "u" ), "A", "B" );
		user.setStatus( "away" );
		assertEquals( IMUser.STATUS_AWAY, user.getStatus() );
		// Parsing is case sensitive: "Online" is not recognised and leaves the status at -1.
		user.setStatus( "Online" );
		assertEquals( -1, user.getStatus() );
	}
}
