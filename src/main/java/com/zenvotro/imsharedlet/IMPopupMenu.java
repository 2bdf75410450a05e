/*
 * Builds a popup menu with two submenus, Send Message and Send Reminder, plus a top-level
 * Properties item. Each submenu holds Instant Message, E-mail and Cell Phone items. The
 * constructor creates every item, then jbInit labels them, gives each leaf item one of the class's
 * action-command strings and assembles the tree. A caller registers one listener through
 * setActionListener. That listener tells the seven leaf choices apart by the event's action
 * command, not by which item fired.
 */
package com.zenvotro.imsharedlet;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class IMPopupMenu extends JPopupMenu
{
	
	/**
	 * Action-command strings set on the leaf items. A listener compares the event's command
	 * against these, so changing a value here changes what every listener receives.
	 */
	public static final String SEND_MSG_EMAIL = "SM_Email";
	public static final String SEND_MSG_CELLPHONE = "SM_CP";
	public static final String SEND_MSG_IM = "SM_IM";
	public static final String SEND_REMINDER_EMAIL = "SR_Email";
	public static final String SEND_REMINDER_CELLPHONE = "SR_CP";
	public static final String SEND_REMINDER_IM = "SR_IM";
	public static final String GET_PROPERTY = "Get_Prop";
	
	JMenuItem m_properties;
	
	JMenu m_sendMessage;
	JMenuItem m_SMIM;
	JMenuItem m_SMEmail;
	JMenuItem m_SMCellPhone;
	JMenu m_sendReminder;
	JMenuItem m_SRIM;
	JMenuItem m_SREmail;
	JMenuItem m_SRCellPhone;

	/**
	 * Items are created here before jbInit runs because jbInit only configures and links existing
	 * fields. Any exception from jbInit is printed and swallowed, which leaves a partly built
	 * menu.
	 */
	public IMPopupMenu()
	{
		m_properties = new JMenuItem();

		m_sendMessage = new JMenu();
		m_SMIM = new JMenuItem();
		m_SMEmail = new JMenuItem();
		m_SMCellPhone = new JMenuItem();
		m_sendReminder = new JMenu();
		m_SRIM = new JMenuItem();
		m_SREmail = new JMenuItem();
		m_SRCellPhone = new JMenuItem();
		
		try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	private void jbInit () throws Exception
    {
		m_sendMessage.setText("Send Message");

		m_SMIM.setText("Instant Message");
		m_SMIM.setActionCommand(SEND_MSG_IM);

		m_SMEmail.setText("E-mail");
		m_SMEmail.setActionCommand(SEND_MSG_EMAIL);

		m_SMCellPhone.setText("Cell Phone");
		m_SMCellPhone.setActionCommand(SEND_MSG_CELLPHONE);

		m_sendReminder.setText("Send Reminder");

		m_SRIM.setText("Instant Message");
		m_SRIM.setActionCommand(SEND_REMINDER_IM);

		m_SREmail.setText("E-mail");
		m_SREmail.setActionCommand(SEND_REMINDER_EMAIL);

		m_SRCellPhone.setText("Cell Phone");
		m_SRCellPhone.setActionCommand(SEND_REMINDER_CELLPHONE);

		m_properties.setText("Properties");
		m_properties.setActionCommand(GET_PROPERTY);

		add(m_sendMessage);
		add(m_sendReminder);
		add(m_properties);
		
		m_sendMessage.add(m_SMIM);
		m_sendMessage.add(m_SMEmail);
		m_sendMessage.add(m_SMCellPhone);

		m_sendReminder.add(m_SRIM);
		m_sendReminder.add(m_SREmail);
		m_sendReminder.add(m_SRCellPhone);
    }
	
	/**
	 * Adds the same listener to all seven leaf items but not to the two submenus, which only open
	 * their children. Each call adds another registration, so calling it twice with the same
	 * listener delivers each selection twice.
	 */
	public void setActionListener(ActionListener al)
	{
		
		m_SMIM.addActionListener(al);
		m_SMEmail.addActionListener(al);
		m_SMCellPhone.addActionListener(al);
		m_SRIM.addActionListener(al);
		m_SREmail.addActionListener(al);
		m_SRCellPhone.addActionListener(al);
		m_properties.addActionListener(al);
	}
}
