/*
 * Keeps one chat session per remote user. Each session hangs off a copy of that user held in the
 * inherited user store, and all three methods take the manager's lock.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMChatSessionManager extends IMUserDB {

    //--CONSTRUCTORS-------------------------------------------------------
    public IMChatSessionManager() {
    }

    //--PUBLIC METHODS-------------------------------------------------------
    public synchronized IMChatSession createSession(UserID myself,IMUser user) {
        IMChatSession session = findSession(user.getUserID());
        if (session == null) {
            // The session is attached to this copy rather than to the caller's object, so
            // findSession reaches it through findUser.
            IMUser tempUser = user.clonePersistentPart();
            addUser(tempUser);
            session = new IMChatSession(myself,tempUser);
            tempUser.setSession(session);
        }
        return session;
    }

    public synchronized IMChatSession findSession(UserID senderId) {
        IMChatSession session = null;
        IMUser user = (IMUser)findUser(senderId);
        if (user != null)
            session = (IMChatSession)user.getSession();
        return session;
    }

    public synchronized void removeSession(UserID senderId) {
        IMChatSession session = findSession(senderId);
        if (session != null) {
            // The session is closed before the user is deleted, since the session can only be
            // reached through that user record.
            session.closeSession();
            deleteUser(senderId);
        }
    }
}
