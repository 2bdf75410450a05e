/*
 * Base Swing dialog that lays out a bordered panel with the info panel north and the control panel
 * south, leaving the center to subclasses. Subclasses call jbInit, add their input component and
 * handle action events; entered text goes to a single IMUserInputListener through fireUserInput.
 */
package com.zenvotro.imsharedlet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

// Note: an abstract class that implements an ActionListener interface 
abstract public class IMMsgDialogBase extends JDialog implements ActionListener
{
    public IMMsgDialogBase()
    {
    }
    // protected methods
    protected void jbInit() throws Exception
    {
        // Uses components that field initializers create before any constructor body, so
        // subclasses may call this from their constructors.
        pane.setLayout(layout);
        pane.setBorder(border);
        getContentPane().add(pane);
        // add the subpanel; the input area is inserted by the subclass
        pane.add(infoPane, BorderLayout.NORTH);
        pane.add(controlPane, BorderLayout.SOUTH);        
    }
    
    // input handling 
    public synchronized void setUserInputListener(IMUserInputListener listener)
    {
        m_listener = listener;
    }
    
    public synchronized void fireUserInput(String input)
    {
        // Input is dropped when no listener is set.
        if(m_listener!=null)
            m_listener.onTextInput(input);   
    }
    
    public void setMessageTo(String to)
    {
        infoPane.setMessageTo(to);
    }
    public void setInfo(String info)
    {
        infoPane.setInfo(info);
    }

    public abstract void actionPerformed(ActionEvent e);
    
    // data member
    protected IMUserInputListener m_listener;    
    /**
     * Package-private so that subclasses in this package can add the components and wire their
     * listeners.
     */
    IMInfoPanel infoPane = new IMInfoPanel(); 
    IMInputArea inputArea = new IMInputArea();
    IMControlPanel controlPane = new IMControlPanel();
    BorderLayout layout = new BorderLayout();
    Border border = BorderFactory.createEmptyBorder(4,4,4,4);
    JPanel pane = new JPanel();
}
