/*
 * Callbacks through which the Jabber session reports incoming presence and messages.
 */
package com.zenvotro.imsharedlet;

import org.alrovex.webb.JabberID;

public interface IMJabberSessionListener {
    public void onJabberPresence(JabberID jid, int status);

    public void onJabberMessage(JabberID jid, String msg);

}
