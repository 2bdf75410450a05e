/*
 * Per-user status and chat-room store built by copying a contact list into IMUser entries keyed by
 * user ID string. All entries are IMUser so that the status and chat-room methods can cast what
 * findUser returns. Each user's chat room is kept as that user's session; findChatRoom creates one
 * on request, and the participant methods act only when a room already exists. Public methods are
 * synchronized on the DB.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;
import com.zenvotro.util.misc.LogManager;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Copy of a user database that keeps each user's status and chat room.
 */
public class IMAbsenteeDB extends IMUserDB {

    /**
     * Each user is wrapped in a new IMUser; a later user with the same ID string replaces an
     * earlier one under its key.
     */
    public IMAbsenteeDB(IMUserDB contactList) {
        Enumeration e = contactList.getUsers().elements();
        while (e.hasMoreElements()) {
            User user = (User) e.nextElement();
            IMUser user2 = new IMUser(user);
            String key = user2.getUserID().getID();
            m_users.put(key, user2);
        }
    }

    public void addUser(User user) {
        User user2 = user;
        // Non-IMUser entries are wrapped so the IMUser casts in the other methods hold.
        if (!(user instanceof IMUser)) {
            user2 = new IMUser(user2);
            LogManager.warn("IMAbsenteeDB",
                            "Trying to add a non IMUser: " + user);
        }
        super.addUser(user2);
    }

    /**
     * Returns null, and changes nothing, when the ID is not in the DB.
     */
    public synchronized IMUser setUserStatus(UserID id, int status) {
	IMUser user = (IMUser) findUser(id);
	if (user != null) {
            System.out.println("*** set status: "+status);
            user.setStatus(status);
	}
        return user;
    }

    public synchronized IMChatRoom findChatRoom(UserID id) {
        return findChatRoom(id, false);
    }

    /**
     * Finds the chat room of a user in this DB; creates one if
     * autoCreate is set and the user has none yet.
     */
    public synchronized IMChatRoom findChatRoom(UserID id,
                                                boolean autoCreate) {
        IMChatRoom chatRoom = null;
        IMUser iuser = (IMUser) findUser(id);
        if (iuser != null) {
            chatRoom = (IMChatRoom)iuser.getSession();
            // The new room's host is a bare IMUser with only the ID. Storing the room as the
            // user's session makes later lookups return this same room.
            if (chatRoom == null && autoCreate) {
                IMUser newHost = new IMUser(id, "", "");
                chatRoom = new IMChatRoom(newHost);
                iuser.setSession(chatRoom);
            }
        }
        return chatRoom;
    }

    public synchronized void addParticipant(UserID id, UserID toAdd) {
        // Uses findChatRoom without auto-creation, so nothing happens for a user who has no room
        // yet.
        IMChatRoom chatRoom = findChatRoom(id);
        if (chatRoom != null) {
            chatRoom.addParticipant(toAdd);
        }
    }

    public synchronized void removeParticipant(UserID id, UserID toRemove) {
        IMChatRoom chatRoom = findChatRoom(id);
        if (chatRoom != null) {
            chatRoom.removeParticipant(toRemove);
        }
    }

    public synchronized Vector getChatRoomParticipants(UserID id) {
        Vector participants = new Vector();
        // Without a room the caller gets a new empty Vector rather than null.
        IMChatRoom chatRoom = findChatRoom(id);
        if (chatRoom != null) {
            participants = chatRoom.getParticipants();
        }
        return participants;
    }

    /**
     * Prints one line per user: ID and status name.
     */
    public synchronized void print(PrintStream out) {
	Enumeration e = m_users.elements();
	while (e.hasMoreElements()) {
	    IMUser user = (IMUser) e.nextElement();
            out.println(user.getUserID() + ": "
                        + IMUser.statusString(user.getStatus()));
	}
    }
}
