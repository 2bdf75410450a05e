/* Stand-in for the meeting host (not the real host): the program's start. It loads the IM
 * sharedlet as the host would, with the session parameters of a file, and turns the console
 * lines "join <userId>" and "leave <userId>" into participants joining and leaving. */
package com.zenvotro.sharedlet;

import com.zenvotro.imsharedlet.IMSharedlet;
import com.zenvotro.imsharedlet.IMSharedletInfo;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class MeetingHost
{
	/**
	 * Binds each parameter of the file as session_param/<key> and the host's services, creates
	 * and inits each session logic, then shows and activates each view in a window of its own.
	 */
	public static void start( String paramFile, String documentURL ) throws Exception
	{
		Properties params = new Properties();
		FileInputStream in = new FileInputStream( paramFile );
		params.load( in );
		in.close();

		Context ctx = ContextManager.getInitialContext();
		Enumeration keys = params.propertyNames();
		while( keys.hasMoreElements() )
		{
			String key = (String) keys.nextElement();
			ctx.bind( "session_param/" + key, params.getProperty( key ) );
		}
		String localUser = params.getProperty( "user.ID" );
		ctx.bind( "services/CommunicationService", new CommunicationService( localUser ) );
		ctx.bind( "services/SessionManager", new SessionManager( localUser ) );

		URL document = documentURL == null ? null : new URL( documentURL );
		IMSharedlet sharedlet = new IMSharedlet();
		SharedletInfo info = new IMSharedletInfo();
		if( document != null )
			sharedlet.loadDocument( document );

		final Vector logics = new Vector();
		Enumeration en = info.getLogicInfos().elements();
		while( en.hasMoreElements() )
		{
			SharedletSessionLogic logic = (SharedletSessionLogic) create( en.nextElement() );
			logic.init( ctx );
			logics.addElement( logic );
		}

		en = info.getViewInfos().elements();
		while( en.hasMoreElements() )
		{
			SharedletViewInfoImpl viewInfo = (SharedletViewInfoImpl) en.nextElement();
			final SharedletView view = (SharedletView) create( viewInfo );
			JavaViewRenderer renderer = (JavaViewRenderer) view.getRenderer( "application/java" );
			JFrame frame = new JFrame( viewInfo.getDescription() );
			frame.getContentPane().add( renderer.getComponent() );
			frame.setSize( viewInfo.getConstraints().getPreferredSize() );
			frame.addWindowListener( new WindowAdapter() {
				public void windowClosing( WindowEvent e )
				{
					view.deactivate();
					Enumeration le = logics.elements();
					while( le.hasMoreElements() )
						( (SharedletSessionLogic) le.nextElement() ).shutdown();
					System.exit( 0 );
				}
			} );
			frame.setVisible( true );
			view.activate();
			if( document != null )
				view.loadDocument( document );
		}
	}

	/** Creates the class named like the info's class, less "Info". */
	private static Object create( Object info ) throws Exception
	{
		String name = info.getClass().getName();
		return Class.forName( name.substring( 0, name.length() - "Info".length() ) ).newInstance();
	}

	/** Arguments: the session-parameter file, then an optional document URL. */
	public static void main( String[] args ) throws Exception
	{
		start( args[0], args.length > 1 ? args[1] : null );

		SessionManager sessionManager = (SessionManager)
			ContextManager.getInitialContext().lookup( "services/SessionManager" );
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		String line;
		while( ( line = in.readLine() ) != null )
		{
			StringTokenizer st = new StringTokenizer( line );
			String cmd = st.hasMoreTokens() ? st.nextToken() : "";
			if( cmd.equals( "join" ) && st.hasMoreTokens() )
				sessionManager.join( st.nextToken() );
			else if( cmd.equals( "leave" ) && st.hasMoreTokens() )
				sessionManager.leave( st.nextToken() );
			else if( cmd.length() > 0 )
				System.out.println( "Commands: join <userId>, leave <userId>" );
		}
	}
}
