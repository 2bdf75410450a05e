/*
 * Builds a read-only form that shows one user's details in five label and field rows inside an
 * etched, titled border. The constructor runs jbInit to create the border, layout and rows;
 * setUserInfo later fills the fields from an IMUser. If jbInit throws, the stack trace is printed
 * and the panel may be left only partly built. The fields are never editable, so the panel only
 * displays values.
 */
package com.zenvotro.imsharedlet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/** This class shows the user property. 
 * A user property can have first and last name, IM JabberID, email, cell phone number, cellphone email address and status.
 */
public class IMUserPropertyPanel extends JPanel
{


	/**
	 * Created in jbInit and retitled by setUserInfo, so setUserInfo relies on the constructor
	 * having run jbInit first.
	 */
	TitledBorder titleBorder ;
	GridBagLayout layout = new GridBagLayout();

	JLabel name = new JLabel();
	JTextField nameField = new JTextField();

	JLabel jid = new JLabel();       // IM JID of the user
	JTextField jidField = new JTextField();

	JLabel email = new JLabel();   
	JTextField emailField = new JTextField();

	JLabel cellPhone = new JLabel();   
	JTextField cellPhoneField = new JTextField();

	JLabel status = new JLabel();   
	JTextField statusField = new JTextField();

	public IMUserPropertyPanel()
	{
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row uses gridy 0 to 4. Labels sit in column 0 with zero weight, and fields sit in
	 * column 1 with weight 0.5 and horizontal fill, so any extra width goes to the field column.
	 */
	private void jbInit() throws Exception {
		//-------------------------------------------------
		titleBorder =  new TitledBorder(BorderFactory.createEtchedBorder(),"User ID: ");
		// The same TitledBorder object is kept in titleBorder, so setUserInfo can change its text
		// in place.
		this.setBorder(titleBorder);
		this.setLayout(layout);
		//------------------------------------------------
		name.setHorizontalAlignment(SwingConstants.RIGHT);
		status.setHorizontalAlignment(SwingConstants.RIGHT);
		cellPhone.setHorizontalAlignment(SwingConstants.RIGHT);
		jid.setHorizontalAlignment(SwingConstants.RIGHT);
		email.setHorizontalAlignment(SwingConstants.RIGHT);

		//------------------------------------------------
		name.setText("Name");
		// name
		this.add(name, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 16, 0, 6), 2, 2));
		// Fields start empty and read-only; only setUserInfo writes to them.
		nameField.setEditable(false);
		nameField.setText("");
		this.add(nameField, new GridBagConstraints(1, 0, 1, 1, .5, .5
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 16), 2, 2));
		// JID
		jid.setText("Jabber ID");
		this.add(jid, new GridBagConstraints(0, 1, 1, 1, 0, 0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 16,0, 6), 2, 2));
		jidField.setEditable(false);
		jidField.setText("");
		this.add(jidField, new GridBagConstraints(1, 1, 1, 1, .5, .5
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 16), 2, 2));

		// email
		email.setText("Email");
		this.add(email, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 16, 0, 6), 2, 2));
		emailField.setEditable(false);
		emailField.setText("");
		this.add(emailField, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 16), 2, 2));
		// cell phone
		cellPhone.setText("Cell Phone");
		this.add(cellPhone, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 6), 2, 2));
		cellPhoneField.setEditable(false);
		cellPhoneField.setText("");
		this.add(cellPhoneField, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.5
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 16), 2, 2));
		status.setText("Status");
		this.add(status, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 6), 2, 2));
		statusField.setEditable(false);
		statusField.setText("");
		this.add(statusField, new GridBagConstraints(1, 4, 1, 1, 0.5, 0.5
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 16), 2, 2));
	}

	/** Show the user properties for this panel. */
	public void setUserInfo( IMUser user) {
		// A null user returns at once and leaves the title and fields showing their earlier
		// values.
		if ( user == null ) return;

		// The title keeps the same "User ID: " prefix that jbInit set, followed by the UserID's
		// text.
		titleBorder.setTitle("User ID: "+ user.getUserID());
		// String concatenation prints a null part as "null", so a user with first name "Ann" and
		// no last name shows "Ann null".
		nameField.setText( user.getFirstName() +" "+ user.getLastName());
		jidField.setText( user.getIMJID());
		emailField.setText( user.getEmail());
		// Puts two values in one field, e.g. cellphone email "x@y" and number "555" show as "x@y
		// -- 555".
		cellPhoneField.setText( user.getCellphoneEmail()+" -- "+ user.getCellphone());
		statusField.setText(user.getStatusString());
	}

}
