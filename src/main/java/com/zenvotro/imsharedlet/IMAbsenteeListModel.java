/*
 * List model of IMUser entries kept unique by user ID string. Every lookup is a linear scan
 * through findUser.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

class IMAbsenteeListModel extends DefaultListModel {
    public IMAbsenteeListModel() {
    }

    /**
     * Replaces the whole contents; duplicate IDs in the input keep only their first occurrence.
     */
    public void setUserList(Vector users) {
        this.clear();
        Enumeration e = users.elements();
        while (e.hasMoreElements()) {
            IMUser user = (IMUser) e.nextElement();
            addUser(user);
        }
    }

    /**
     * A user whose ID string is already present is ignored.
     */
    public void addUser(IMUser user) {
        IMUser found = findUser(user.getUserID());
        if (found == null) {
            addElement(user);
        }
    }

    public void removeUser(IMUser user) {
        removeUser(user.getUserID());
    }

    public IMUser findUser(UserID id) {
        String key = id.getID();
        Enumeration e = elements();
        while (e.hasMoreElements()) {
            IMUser user = (IMUser) e.nextElement();
            String userKey = user.getUserID().getID();
            if (userKey.equals(key)) {
                return user;
            }
        }
        return null;
    }

    public void setStatus(UserID id, int status) {
        IMUser iuser = findUser(id);
        if (iuser != null) {
            // Resetting the element at its own index fires a contents-changed event, so the list
            // redraws the row with the new status.
            iuser.setStatus(status);
            set(indexOf(iuser), iuser);
        }
    }

    public int getStatus(UserID id) {
	// -1 is returned for an ID not in the model.
	int status = -1;
        IMUser iuser = findUser(id);        
        if ( iuser != null) {
            status = iuser.getStatus();
        }
        return status;
    }

    public void removeUser(UserID id) {
        IMUser iuser = findUser(id);
        // For an unknown ID findUser gives null and nothing is removed.
        removeElement(iuser);
    }
}
