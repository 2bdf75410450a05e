/*
 * Text chat window. A vertical split pane puts the transcript above the input area. Send, Enter
 * and Cancel all reach actionPerformed, which passes input to fireUserInput or closing to
 * fireDialogClose; both notify the inherited m_listener when one is set. The input area is cleared
 * after every action.
 */
package com.zenvotro.imsharedlet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JSplitPane;

public class IMChatDialog extends IMMsgDialogBase {
    public static final int DEFAULT_WIDTH = 360;
    public static final int DEFAULT_HEIGHT = 400;
    /**
     * Share of the split given to the transcript, applied each time the dialog is shown.
     */
    public static final double DEFAULT_DISPLAY_INPUT_WINDOW_RATIO = 0.75;

    IMDisplayArea displayArea = new IMDisplayArea();
    JSplitPane jSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    public IMChatDialog() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected void jbInit() throws Exception{
        setTitle("Text Chat");

        super.jbInit();

        jSplitPanel.setOneTouchExpandable(true);
        // In a vertical split, LEFT is the top component and RIGHT the bottom one.
        jSplitPanel.add(displayArea.getComponent(), JSplitPane.LEFT);
        jSplitPanel.add(inputArea.getComponent(), JSplitPane.RIGHT);

        pane.add(jSplitPanel, BorderLayout.CENTER);

        inputArea.setActionListener(this);
        controlPane.setActionListener(this);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public void display(String s) {
        displayArea.append(s);
        displayArea.scrollToBottom();
    }

    public void actionPerformed(ActionEvent e){
        String action = e.getActionCommand();

        if(action.equals(IMControlPanel.SEND_CMD)){
            String text = inputArea.getTextMsg();

            fireUserInput(text);

            inputArea.grabFocus();
        }
        else if(action.equals(IMControlPanel.CANCEL_CMD)){
            setVisible(false);
            fireDialogClose();
        }
        else if(action.equals(IMInputArea.ENTER_CMD)){
            String  prompt = inputArea.getTextMsg(1);
            fireUserInput(prompt);
        }

	// Runs for every command, including Cancel and unrecognised ones.
	inputArea.clear();
    }

    public synchronized void fireDialogClose(){
        if(m_listener != null){
            m_listener.onClose();
        }
    }

    public synchronized void fireUserInput(String input){
        if(m_listener != null){
            m_listener.onTextInput(input);
        }
    }

    public void show() {
        super.show();
        // Proportional divider placement only takes effect once the split pane has been laid out
        // on screen, so it is set after showing.
        jSplitPanel.setDividerLocation(DEFAULT_DISPLAY_INPUT_WINDOW_RATIO);
    }

    public static void main(String[] args) {
        IMChatDialog dlg = new IMChatDialog();
        dlg.show();
    }
}
