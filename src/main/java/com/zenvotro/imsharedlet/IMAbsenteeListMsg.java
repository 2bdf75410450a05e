package com.zenvotro.imsharedlet;

import java.util.Vector;

/**
 * Message carrying a list of absent users.
 */
public class IMAbsenteeListMsg extends IMMessage {
    // list of users.
    protected Vector m_userList = new Vector();

    /**
      * @param users a vector of IMUsers.
      */
    public IMAbsenteeListMsg(Vector users) {
	m_userList = users;
    }

    public void addUser(IMUser user) {
        m_userList.addElement(user);
    }

    public void setAbsentees(Vector users) {
	m_userList = users;
    }

    public Vector getAbsentees() {
	return m_userList;
    }

    public String toString() {
        return "AbsenteeList " + m_userList.toString();
    }
}
