/*
 * Checks that the IM Control view drops an absentee from its list once that user joins the meeting
 * and lists them again after they leave, and that the absentee list's cell renderer gives each
 * status its own icon. The join test polls the view with TestMeeting.waitFor for each change.
 */
package com.zenvotro.imsharedlet;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import com.zenvotro.naming.ContextManager;
import com.zenvotro.sharedlet.SessionManager;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/** J5 and the status icons of J3 and J4. */
public class AbsenteeListTest
{
	@Test
	public void joinRemovesTheAbsenteeAndLeaveBringsThemBack() throws Exception
	{
		IMControlView view = TestMeeting.startHost( TestMeeting.PARAMS );
		SessionManager meeting = (SessionManager) ContextManager.getInitialContext().lookup( "services/SessionManager" );
		// The absentee must be listed first, or the later check that the join removed it would
		// pass without proving anything.
		TestMeeting.waitFor( "absentee listed", () -> TestMeeting.listed( view, "rroe" ) != null );

		meeting.join( "rroe" );
		TestMeeting.waitFor( "joined absentee gone", () -> TestMeeting.listed( view, "rroe" ) == null );

		meeting.leave( "rroe" );
		TestMeeting.waitFor( "leaver listed again", () -> TestMeeting.listed( view, "rroe" ) != null );
	}

	/**
	 * Renders a user with the given status as row 0, unselected and unfocused, through a fresh
	 * IMAbsenteeListCellRenderer, and returns the label's icon, so icons can be compared per
	 * status without a shown list; the cast fails if the renderer gives anything but a JLabel.
	 */
	static Icon iconOf( int status )
	{
		IMUser user = new IMUser( new IMUserID( "rroe" ), "Richard", "Roe", status );
		return ( (JLabel) new IMAbsenteeListCellRenderer().getListCellRendererComponent(
			new JList(), user, 0, false, false ) ).getIcon();
	}

	@Test
	public void eachStatusHasAnIconOfItsOwn()
	{
		assertNotEquals( iconOf( IMUser.STATUS_ONLINE ), iconOf( IMUser.STATUS_OFFLINE ) );
		assertNotEquals( iconOf( IMUser.STATUS_AWAY ), iconOf( IMUser.STATUS_OFFLINE ) );
		// Identity is checked here, so the online icon must be an object of its own and not the
		// default icon itself.
		assertNotSame( IMUserIcons.g_defaultIcon, iconOf( IMUser.STATUS_ONLINE ) );
	}
}
