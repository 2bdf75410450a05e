/*
 * A message dialog whose center holds the input area. Both the input area and the control panel
 * report to this dialog, which forwards the typed text to the base class's listener and then hides
 * itself.
 */
package com.zenvotro.imsharedlet;

import java.awt.event.ActionEvent;

public class IMMessageDialog extends IMMsgDialogBase
{
    // Construct the dialog
    public IMMessageDialog()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    protected void jbInit() throws Exception
    {   
        setTitle("Message"); // set the title 
        // The base jbInit places the info panel north and the control panel south; the input area
        // is added to the center after it.
        super.jbInit();
        // add the relevant components 
        pane.add(inputArea.getComponent(), "Center");
        // set the action Listener
        inputArea.setActionListener(this);
        controlPane.setActionListener(this);
        // set the default size 
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand(); 
        // Send passes getTextMsg(), Enter passes getTextMsg(1); any action command, recognized or
        // not, hides the dialog.
        if(cmd.equals(IMControlPanel.SEND_CMD))
        {
            fireUserInput(inputArea.getTextMsg());
        }
        else if(cmd.equals(IMInputArea.ENTER_CMD))
        {
            fireUserInput(inputArea.getTextMsg(1));
        }
        // immediately hide the dialog
        setVisible(false);
    }    
    public static void main(String[] args)
    {
        IMMessageDialog dialog = new IMMessageDialog();
        dialog.show();
    }

    public static final int DEFAULT_WIDTH = 360; 
    public static final int DEFAULT_HEIGHT = 240;

}
