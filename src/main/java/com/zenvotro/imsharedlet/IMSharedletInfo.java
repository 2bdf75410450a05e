/*
 * Describes the IM sharedlet to its framework: MIME type, version, description, an empty list of
 * document types, one control view and two session logics (e-mail and Jabber). The constructor
 * fills the view and logic lists and declares a start capability and a Host role. The DIRNAME
 * constants are relative naming-context paths for lookups. getPublicStreamName derives a stream
 * name from the MIME type.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.SharedletInfo;
import com.zenvotro.sharedlet.SharedletRCUtil;

import java.util.Vector;

/**
 * A minimal implementation of <code>SharedletInfo</code>
 */
public class IMSharedletInfo extends SharedletRCUtil implements SharedletInfo
{
	/**
	 * Relative names used in naming-context lookups. Each must match the name under which the
	 * context stores that entry.
	 */
	public static final String USERLIST_DIRNAME = "invitees/allusers";
	public static final String COMMSERVICE_DIRNAME = "services/CommunicationService";
	public static final String SESSIONMAN_DIRNAME = "services/SessionManager";
	public static final String USERID_DIRNAME = "session_param/user.ID";
	public static final String MAILSERVER_DIRNAME = "session_param/im.mailserver";
	public static final String IM_MYJID_DIRNAME = "session_param/im.myJID";
	public static final String IM_MYPASSWORD_DIRNAME = "session_param/im.myPassword";
	public static final String USERDB_DIRNAME = "invitees/userlist";
	
	/**
	 * Not final. Reassigning it changes what later calls to getMIMEType and getPublicStreamName
	 * return, and which type IMSharedlet instances constructed afterwards pass to their
	 * superclass.
	 */
	public static String g_sharedletMIME = "application/x-sharedlet-im";
	private static final String[] s_supportedDocTypes = { };
	private Vector m_viewInfos = new Vector();
	private Vector m_logicInfos = new Vector();

	
	public IMSharedletInfo()
	{
		m_viewInfos.addElement( new IMControlViewInfo() );
		m_logicInfos.addElement( new EmailSessionLogicInfo() );
		m_logicInfos.addElement( new JabberSessionLogicInfo() );

		setCapabilities( "start" );
		setRole( "Host", "start", "IM Control" );
	}

	public String getDescription() { return "IM Sharedlet"; }
	public String getMIMEType()		{ return g_sharedletMIME; }
	public double getVersion()		{ return 1.0; }
	public Vector getViewInfos()	{ return m_viewInfos;}
	public Vector getLogicInfos()	{ return m_logicInfos;}

	public String[] getSupportedDocumentTypes() { return s_supportedDocTypes; }
	/**
	 * With the default MIME value this gives "application/x-sharedlet-im/public".
	 */
	public static String getPublicStreamName()
	{
		return g_sharedletMIME + "/" + "public";
	}
}
