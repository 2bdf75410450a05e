/*
 * Shows the recipient in a titled border and the delivery route in a left-aligned label; both
 * setters keep their fixed prefixes and replace only the rest.
 */
package com.zenvotro.imsharedlet;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class IMInfoPanel extends JPanel {
    TitledBorder titleBorder;

    JLabel info = new JLabel();

    FlowLayout flowLayout1 = new FlowLayout();

    public IMInfoPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(),
                                       "Message To: ");
        info.setText("Via: ");
        this.setBorder(titleBorder);
        this.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        this.add(info, null);
    }

    public void setMessageTo(String str) {
        titleBorder.setTitle("Message To: " + str);
    }

    public void setInfo(String str) {
        // For example, setInfo("Jabber") makes the label read "Via: Jabber".
        info.setText("Via: " + str);
    }
}
