/*
 * A read-only, line-wrapping text area that builds its own scroll pane; callers add getComponent,
 * not the area itself, to a layout.
 */
package com.zenvotro.imsharedlet;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class IMDisplayArea extends JTextArea {
    protected JScrollPane m_scrollPane;

    public IMDisplayArea() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public JComponent getComponent() {
        return m_scrollPane;
    }

    private void jbInit() throws Exception {
        this.setEditable(false);
        this.setLineWrap(true);
        this.setBorder(BorderFactory.createLoweredBevelBorder());
        this.setMargin(new Insets(4, 4, 4, 4));

        // The pane wraps this area, so adding the area directly to another container would take it
        // out of the pane.
        m_scrollPane = new JScrollPane(this);
    }

    /**
     * Setting the value to the maximum shows the end of the text, because Swing clamps the value
     * to the maximum minus the visible extent.
     */
    void scrollToBottom() {
        JScrollBar vertScrollBar = m_scrollPane.getVerticalScrollBar();
        if (vertScrollBar != null)
            vertScrollBar.setValue(vertScrollBar.getMaximum());
    }
}
