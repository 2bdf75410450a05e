/*
 * Swing list of absent users with a status-aware renderer and single selection. Right-clicks open
 * an IMPopupMenu on the row under the pointer. The popup's actions come back through
 * actionPerformed and are forwarded with the selected user to the registered IMUserCmdListener. A
 * double-click on a row sends GET_PROPERTY for that user. Model changes from other threads are
 * copied first and then applied on the Swing event thread through invokeLater. getStatus, however,
 * reads the model directly on the calling thread.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class IMAbsenteeListView extends JList implements ActionListener {
    protected ListSelectionModel listSelections = new 
                                       DefaultListSelectionModel();
    protected IMAbsenteeListModel listModel = new IMAbsenteeListModel();
    protected IMUserCmdListener m_listener = null;

    public IMAbsenteeListView() {
        addMouseListener(mouseListener);
        setModel(listModel);
        setSelectionModel(listSelections);
        setCellRenderer(new IMAbsenteeListCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * The popup trigger is checked on both press and release because platforms differ in which
     * event carries it.
     */
    protected MouseListener mouseListener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int index = locationToIndex(e.getPoint());
                if (e.isPopupTrigger()) {
                    showPopupMenu(index, x, y);
                }
            }
            public void mouseReleased(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int index = locationToIndex(e.getPoint());
                if (e.isPopupTrigger()) {
                    showPopupMenu(index, x, y);
                }
            }

            // double click asks for the user's properties.
            public void mouseClicked(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // locationToIndex returns the nearest cell, so -1 occurs only when the list is
                // empty.
                if (index == -1) {
                    clearSelection();
                } else {
                    if (e.getClickCount() == 2) {
                        if (m_listener != null) {
                            IMUser user = (IMUser) listModel.getElementAt(index);
                            m_listener.doCommand(IMPopupMenu.GET_PROPERTY, user);
                        }
                    }
                }
            }
        };

    protected void showPopupMenu(int index, int x, int y) {
        // make it visible regardless the component is focused or not.
        grabFocus();
        // Selecting the clicked row makes actionPerformed's getSelectedValue refer to this user.
        setSelectedIndex(index);
        IMPopupMenu popup = new IMPopupMenu();
        popup.setActionListener(this);
        if (popup != null) {
            popup.show(this.getComponent(), x, y);
        }
    }

    public Component getComponent() {
        return this;
    }

    public boolean isEditing() {
        return false;
    }

    public void setUserList(Vector users) {
        // The Vector is shallow-copied so later changes by the caller do not affect the queued
        // update.
        final Vector cloned = (Vector) users.clone();
        Runnable update = new Runnable() {
                public void run() {
                    listModel.setUserList(cloned);
                }
            };
        SwingUtilities.invokeLater(update);
    }

    public void addUser(IMUser user) {
        // The user is copied through clonePersistentPart before the update is queued.
        final IMUser cloned = user.clonePersistentPart();
        Runnable update = new Runnable() {
                public void run() {
                    listModel.addUser(cloned);
                }
            };
        SwingUtilities.invokeLater(update);
    }

    public void removeUser(UserID uid) {
        final UserID fuid = uid;
        Runnable update = new Runnable() {
                public void run() {
                    listModel.removeUser(fuid);
                }
            };
        SwingUtilities.invokeLater(update);
    }

    public void setStatus(UserID uid, int status) {
        final UserID fuid = uid;
        final int fstatus = status;
        Runnable update = new Runnable() {
                public void run() {
                    listModel.setStatus(fuid, fstatus);
                }
            };
        SwingUtilities.invokeLater(update);
    }

    public synchronized int getStatus(UserID id) {
        return listModel.getStatus(id);
    }

    public synchronized void setUserCmdListener(IMUserCmdListener l) {
        m_listener = l;
    }

    /**
     *  Implementing ActionListener
     */
    public synchronized void actionPerformed(ActionEvent e) {
        // Popup commands are dropped when no listener is set.
        if (m_listener != null) {
            String label = e.getActionCommand();
            IMUser user = (IMUser)getSelectedValue();
            m_listener.doCommand(label, user); 
        }
    }
}
