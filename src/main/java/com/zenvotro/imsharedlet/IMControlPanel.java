/*
 * Builds a right-aligned row holding a Send and a Cancel button, both given the same preferred
 * size, and lets one listener receive clicks from both.
 */
package com.zenvotro.imsharedlet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A simple panel with two buttons:
 *  <CODE>Send</CODE> and <CODE>Cancel</CODE>.
 */

public class IMControlPanel extends JPanel {

    /**
     * These match the button texts, and a button with no explicit action command reports its text,
     * so a listener can compare event commands with these constants.
     */
    public static final String SEND_CMD = "Send";

    public static final String CANCEL_CMD = "Cancel";

    JButton cancelButton = new JButton();

    FlowLayout flowLayout1 = new FlowLayout();

    JButton sendButton = new JButton();

    public IMControlPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        cancelButton.setPreferredSize(new Dimension(62, 24));
        cancelButton.setToolTipText("Close the dialog");
        cancelButton.setMargin(new Insets(2, 8, 2, 8));
        cancelButton.setText("Cancel");
        this.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);
        sendButton.setPreferredSize(new Dimension(62, 24));
        sendButton.setToolTipText("Send message");
        sendButton.setMargin(new Insets(2, 8, 2, 8));
        sendButton.setText("Send");
        // Send is added first, so under right alignment it sits to the left of Cancel.
        this.add(sendButton, null);
        this.add(cancelButton, null);
    }

    /**
     * One listener is registered on both buttons, so it must tell them apart by action command;
     * calling this twice registers the listener twice.
     */
    public void setActionListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
        sendButton.addActionListener(listener);
    }
}
