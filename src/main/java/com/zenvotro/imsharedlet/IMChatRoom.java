/*
 * Chat room hosted by one user that tracks participants as the string form of their user IDs. Two
 * UserID objects with the same string therefore count as one participant. getParticipants rebuilds
 * IMUserID objects from those strings, in HashSet order.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class IMChatRoom extends IMUserSession {
    protected HashSet m_users = new HashSet();

    public IMChatRoom(IMUser host) {
        super(host);
    }

    public UserID getHost() {
        return super.getUserID();
    }

    public boolean contains(UserID id) {
        // A null ID is never reported as contained.
        return (  id != null && m_users.contains(id.toString()) );
    }

    public void addParticipant(UserID id) {
        if (id != null) {
            m_users.add(id.toString());
        }
    }

    public void removeParticipant(UserID id) {
        if (id != null) {
            m_users.remove(id.toString());
        }
    }

    /**
     * Returns a new Vector each call, so callers may modify it without touching the room.
     */
    public Vector getParticipants() {
        Vector vec = new Vector();
        Iterator itr = m_users.iterator();
        while (itr.hasNext()) {
            String userID = (String) itr.next();
            vec.addElement(new IMUserID(userID));
        }
        return vec;
    }

    public void print(PrintStream out) {
        out.print("Chatroom: "+ getHost() + "[");
        Iterator itr = m_users.iterator();
        while (itr.hasNext()) {
            String user = (String) itr.next();
            out.print( user + " " );
        }
        out.println("]");
    }

    /**
     * Trace: adding "user1" then an equal "user1" keeps one entry. After "user3" and "user4" are
     * added, the set holds three. Removing user11 removes "user1", and removing user2 (ID "user3")
     * leaves only "user4".
     */
    public static void main(String [] args) {
        IMUser host = new IMUser(new IMUserID("host"), "Jane", "Doe");
        IMChatRoom chatRoom = new IMChatRoom(host);
        IMUserID user1 = new IMUserID( "user1" );
        IMUserID user11 = new IMUserID( "user1" );
        IMUserID user2 = new IMUserID( "user3" );
        IMUserID user3 = new IMUserID( "user4" );

        chatRoom.addParticipant(user1);
        if (chatRoom.contains(user1)) {
            System.out.println("contains: " + user1);
        }
        chatRoom.print(System.out);

        chatRoom.addParticipant(user11);
        chatRoom.addParticipant(user2);
        chatRoom.addParticipant(user3);

        chatRoom.print(System.out);

        chatRoom.removeParticipant(user11);
        chatRoom.print(System.out);

        chatRoom.removeParticipant(user2);
        chatRoom.print(System.out);
    }
}
