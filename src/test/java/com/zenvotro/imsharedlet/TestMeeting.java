package com.zenvotro.imsharedlet;

import static org.junit.Assert.fail;

import com.zenvotro.sharedlet.MeetingHost;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/** What the tests share: the Jabber server, the meeting host's start, and waiting for the UI. */
class TestMeeting
{
	static final String PARAMS = "stubs/meeting.properties";
	static final String CONFIG = "prosody/prosody.cfg.lua";

	static
	{
		// the Jabber server of the tests runs on this machine
		System.setProperty( "jabber.host", "127.0.0.1" );
	}

	/** Registers the tests' accounts and starts Prosody with the project's config unless one runs. */
	static void startJabberServer() throws Exception
	{
		new File( "target/prosody" ).mkdirs();
		register( "imsharedlet", "imsharedlet-secret" );
		register( "rroe", "rroe-secret" );
		register( "sampleaccount", "PASSWORD_PLACEHOLDER" );
		if( listening( 5222 ) )
			return;
		Process server = new ProcessBuilder( "prosody", "--config", CONFIG ).redirectErrorStream( true )
			.redirectOutput( new File( "target/prosody.log" ) ).start();
		Runtime.getRuntime().addShutdownHook( new Thread( server::destroy ) );
		waitFor( "Prosody on port 5222", () -> listening( 5222 ) );
	}

	private static void register( String user, String password ) throws Exception
	{
		Process p = new ProcessBuilder( "prosodyctl", "--config", CONFIG, "register", user, "alrovex.org", password )
			.inheritIO().start();
		if( p.waitFor() != 0 )
			fail( "prosodyctl register " + user );
	}

	static boolean listening( int port )
	{
		try( Socket s = new Socket( "127.0.0.1", port ) )
		{
			return true;
		}
		catch( IOException e )
		{
			return false;
		}
	}

	/** The host's start with that parameter file and a document; gives the IM Control view it shows. */
	static IMControlView startHost( String params ) throws Exception
	{
		MeetingHost.start( params, "http://meeting.example/doc" );
		for( Frame f : Frame.getFrames() )
			if( f instanceof JFrame && f.isShowing() )
				return (IMControlView) ( (JFrame) f ).getContentPane().getComponent( 0 );
		throw new AssertionError( "No window shown" );
	}

	/** The absentee the view lists under that ID, or null. */
	static IMUser listed( IMControlView view, String id )
	{
		return view.m_userList.listModel.findUser( new IMUserID( id ) );
	}

	static void waitFor( String what, BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 150; i++ )
		{
			if( condition.getAsBoolean() )
				return;
			Thread.sleep( 100 );
		}
		fail( "Timed out waiting for: " + what );
	}

	/** Waits for a showing window of that class. */
	static <T extends Window> T showing( Class<T> type ) throws InterruptedException
	{
		Window[] found = new Window[1];
		waitFor( type.getSimpleName() + " showing", () -> {
			for( Window w : Window.getWindows() )
				if( type.isInstance( w ) && w.isShowing() )
					found[0] = w;
			return found[0] != null;
		} );
		return type.cast( found[0] );
	}

	/** From now on, what is printed on System.out. */
	static ByteArrayOutputStream captureOut()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut( new PrintStream( out, true ) );
		return out;
	}
}
