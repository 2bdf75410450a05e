/*
 * Copies the test parameter file into target with a wrong im.myPassword, starts the host on the
 * copy with System.err captured, and checks that the failed Jabber login is reported there while
 * the view still lists both absentees.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

/** J2: a Jabber login that fails is logged, and the meeting still starts. */
public class WrongPasswordTest
{
	@Test
	public void wrongPasswordIsLoggedAndTheViewStillListsTheAbsentees() throws Exception
	{
		TestMeeting.startJabberServer();
		Properties params = new Properties();
		params.load( new FileInputStream( TestMeeting.PARAMS ) );
		params.setProperty( "im.myPassword", "not-the-password" );
		File file = new File( "target/wrong-password.properties" );
		// The copy goes to its own file so the shared parameter file stays as the other tests
		// expect it.
		params.store( new FileOutputStream( file ), null );
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr( new PrintStream( err, true ) );

		IMControlView view = TestMeeting.startHost( file.getPath() );

		assertTrue( err.toString().contains( "Unable to initialize Jabber Session: Login error or timeout" ) );
		TestMeeting.waitFor( "absentees listed", () -> view.m_userList.getModel().getSize() == 2 );
	}
}
