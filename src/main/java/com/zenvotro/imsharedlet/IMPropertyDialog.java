/*
 * Dialog that shows one user's properties in an IMUserPropertyPanel above a centered Ok button.
 * jbInit puts the property panel in the center of a bordered panel with the button row below it.
 * It sizes the dialog to 400 by 240 and registers the dialog itself as the button's listener.
 * setUserInfo passes the user on to the panel. Pressing Ok only hides the dialog, so the same
 * instance can be refilled and shown again.
 */
package com.zenvotro.imsharedlet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class IMPropertyDialog extends JDialog implements ActionListener
{
	public static final int DEFAULT_WIDTH = 400;
	public static final int DEFAULT_HEIGHT = 240;
	public static final String OK_CMD = "Ok";
	
	IMUserPropertyPanel propertyPane = new IMUserPropertyPanel();

	BorderLayout layout = new BorderLayout();
	Border border = BorderFactory.createEmptyBorder(4,4,4,4);
	
	JPanel pane = new JPanel();
	JPanel controlPane = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton okButton = new JButton();
	
	public IMPropertyDialog()
	{
		try 
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    /**
     * Field initializers run before the constructor body, so every component already exists when
     * this runs. An exception here is printed by the constructor and leaves the dialog partly
     * built.
     */
    protected void jbInit() throws Exception 
	{      
		setTitle("Properties");
        okButton.setPreferredSize(new Dimension(62, 24));
        okButton.setToolTipText("Close the dialog");
        okButton.setMargin(new Insets(2, 8, 2, 8));
        okButton.setText(OK_CMD);
        controlPane.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.CENTER);
        flowLayout1.setHgap(10);
		
        controlPane.add(okButton);

		pane.setLayout(layout);
		pane.setBorder(border);
		pane.add(propertyPane,BorderLayout.CENTER);
		pane.add(controlPane,BorderLayout.SOUTH);
		
		getContentPane().add(pane);
        okButton.addActionListener(this);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
	
	/**
	 * Only the Ok button is registered, so any action reaching here hides the dialog without
	 * disposing it.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		this.setVisible(false);
	}
	
	public void setUserInfo(IMUser userInfo)
	{
		propertyPane.setUserInfo(userInfo);
	}
	
	/**
	 * Opens the dialog with no user set, showing only the layout.
	 */
	public static void main(String args[])
	{
		IMPropertyDialog dialog = new IMPropertyDialog();
		dialog.show();
	}
	
}
