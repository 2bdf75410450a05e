/*
 * Turns the read-only display area into an editable input box whose Enter key reports ENTER_CMD to
 * a single action listener. keyPressed and keyReleased keep the Control key's state in a flag, and
 * keyTyped reads that flag to choose between inserting a newline and firing the listener.
 * getTextMsg returns the text, optionally with trailing characters cut off.
 */
package com.zenvotro.imsharedlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Document;

/**
 * Enter fires ENTER_CMD. Ctrl+Enter inserts a newline at the caret instead.
 */
public class IMInputArea extends IMDisplayArea implements KeyListener {
    public static final String ENTER_CMD = "Enter";

    private boolean m_allowCRinText = false;

    protected ActionListener m_listener;

    public IMInputArea() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The area listens to its own keys; the Control flag depends on this registration.
        this.addKeyListener(this);
    }

    private void jbInit() throws Exception {
        this.setEditable(true);
    }

    public void clear() {
        this.setText("");
    }

    public synchronized void setAllowCRinText(boolean m) {
        m_allowCRinText = m;
    }

    public synchronized boolean isallowCRinText() {
        return m_allowCRinText;
    }

    public synchronized void setActionListener(ActionListener lst) {
        m_listener = lst;
    }

    public synchronized void fireActionPerformed(String cmd) {
        if (m_listener != null)
            m_listener.actionPerformed(new ActionEvent(this, 0, cmd));
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '\n') {
            if (!this.isallowCRinText())
                fireActionPerformed(ENTER_CMD);
            else
                this.insert("\n", this.getCaretPosition());
        }
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL)
            setAllowCRinText(true);
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL)
            setAllowCRinText(false);
    }

    public synchronized String getTextMsg() {
        return getText();
    }

    /**
     * Drops trimedTailLen characters from the end, e.g. "hi\n" with 1 gives "hi". If the trim
     * length is not less than the text length, or getText fails, the result is the empty string.
     */
    public synchronized String getTextMsg(int trimedTailLen) {
        String txt = "";
        try {
            Document lp_doc = this.getDocument();
            int text_len = lp_doc.getLength();
            if (trimedTailLen < text_len)
                txt = getText(0, text_len - trimedTailLen);
        } catch (Exception e) {
        }
        return txt;
    }
}
