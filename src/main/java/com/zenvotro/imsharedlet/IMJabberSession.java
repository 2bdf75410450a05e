/*
 * Runs one client session against a Jabber server. connect registers a ConnEventsHandler, opens
 * the connection and starts this thread, whose run loop sends keep-alive packets and prints state
 * from time to time. Incoming packets arrive on the connection's callbacks: messages and presence
 * from unknown senders go to the IMJabberSessionListener, presence of known gateway services
 * updates the IMServiceManager, and responses carrying an id wake the caller blocked in
 * sendRequest. Requests and responses are paired through m_requestPkts under this object's
 * monitor. main shows the expected order: connect, login, setupServices, then sendMyPresence.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.util.misc.LogManager;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.alrovex.webb.ConnectionErrorEvent;
import org.alrovex.webb.JabberConnection;
import org.alrovex.webb.JabberConnectionEvent;
import org.alrovex.webb.JabberConnectionEventAdapter;
import org.alrovex.webb.JabberConnectionException;
import org.alrovex.webb.JabberID;
import org.alrovex.webb.MalformedJabberIDException;
import org.alrovex.webb.PacketEvent;
import org.alrovex.webb.packet.InfoQueryPacket;
import org.alrovex.webb.packet.MessagePacket;
import org.alrovex.webb.packet.NullPacket;
import org.alrovex.webb.packet.Packet;
import org.alrovex.webb.packet.PresencePacket;
import org.alrovex.webb.packet.PresenceRequestPacket;
import org.alrovex.webb.packet.RosterItem;
import org.alrovex.webb.packet.RosterPacket;

public class IMJabberSession extends Thread {
    private static final String DEFAULT_RESOURCE = "jabberIM";
    /**
     * All three defaults are in seconds; the code converts them to milliseconds where a wait or
     * sleep needs it.
     */
    public static final int DEFAULT_KEEPALIVE_TIME = 10; // keep-alive packet
                                                         // every 10 sec.
    public static final int DEFAULT_SERVICE_CHECK_TIME = 60; // print services
                                                             // every 60 sec.
    public static final int DEFAULT_REQUEST_TIMEOUT = 30; // request timeout
                                                          // after 30 sec.

    public static synchronized void log(String text) {
        // Static and synchronized on the class, so log calls from the run loop, the connection
        // callbacks and outside callers go through here one at a time.
        LogManager.log("JabberSession", text);
    }

    /**
     * Receives the connection's events and routes each incoming packet by its type, calling back
     * into the owning session for listener delivery, service status and request wake-up.
     */
    class ConnEventsHandler extends JabberConnectionEventAdapter {
        private final IMJabberSession owner;

        ConnEventsHandler(IMJabberSession session) {
            owner = session;
        }

        public void connected(JabberConnectionEvent e) {
            log("connected: ");
        }

        public void disconnected(JabberConnectionEvent e) {
            log("disconnected: ");
            owner.disconnect(); // might be already disconnected
        }

        // receive response and notify sender
        public void newPacket(PacketEvent e) {
            log("newPacket: ");
            Packet pkt = e.getPacket();
            // Any exception from formatting or from a handler is logged and swallowed here, so it
            // never propagates out of newPacket.
            try {
                log("newPacket: " + pkt.formatAsXML());
                // Only the first matching type is handled; a packet matching none goes to
                // handleUnknownPacket, which does nothing with it.
                if (pkt instanceof MessagePacket) {
                    handleMessagePacket((MessagePacket) pkt);
                } else if (pkt instanceof PresencePacket) {
                    handlePresencePacket((PresencePacket) pkt);
                } else if (pkt instanceof RosterPacket) {
                    handleRosterPacket((RosterPacket) pkt);
                } else if (pkt instanceof InfoQueryPacket) {
                    handleInfoQueryPacket((InfoQueryPacket) pkt);
                } else {
                    handleUnknownPacket(pkt);
                }
            } catch (Exception ex) {
                log("ERROR: newPacket: " + ex);
                ex.printStackTrace();
            }
        }

        private void handleMessagePacket(MessagePacket pkt) {
            JabberID from = pkt.getFrom();
            String type = pkt.getType();
            String msg = pkt.getBodyText();
            // Spec: a message without a type attribute is a normal one.
            if (type == null) {
                type = "normal";
            }
            log("Message: " + from + " type=" + type + ":\n" + msg);

            // A message without a sender is only logged.
            if (from == null)
                return;

            // Only chat and normal messages reach the listener; other types, such as error, are
            // logged above and dropped.
            if (type.equals("chat") || type.equals("normal")) {
                owner.m_listener.onJabberMessage(from, msg);
            }
        }

        private void handlePresencePacket(PresencePacket pkt) {
            JabberID from = pkt.getFrom();
            String type = pkt.getType();
            // Spec: If there is no type attribute, an available presence is
            // assumed.
            if (type == null) {
                type = "available";
            }
            String status = pkt.getStatus();
            log("Presence: " + from + " type=" + type + ", " + status);

            if (from == null)
                return;

            // Only the type available counts as online; every other type, including unavailable
            // and the subscription types, maps to offline.
            int loginStatus = IMUser.STATUS_OFFLINE;
            if (type.equals("available"))
                loginStatus = IMUser.STATUS_ONLINE;

            // Presence from a registered gateway service only updates its status in the service
            // manager; presence from any other sender is passed to the listener.
            if (owner.m_serviceMan.findService(from) != null) {
                owner.m_serviceMan.setStatus(from, loginStatus); // set status
            } else { // handle new service
                owner.m_listener.onJabberPresence(from, loginStatus);
            }
        }

        private void handleRosterPacket(RosterPacket pkt) {
            String id = pkt.getID();
            // A roster packet without an id cannot be matched to a pending request, so it is
            // dropped.
            if (id == null || id.length() == 0)
                return;
            owner.notifyRequest(id, pkt); // response
        }

        private void handleInfoQueryPacket(InfoQueryPacket pkt) {
            String id = pkt.getID();
            // IQ packets are matched by id; notifyRequest drops any id that no caller is waiting
            // for.
            if (id != null && id.length() != 0) {
                // this might be the response to login
                owner.notifyRequest(id, pkt); // response
            }
        }

        private void handleUnknownPacket(Packet pkt) {
        }

        public void endOfData(JabberConnectionEvent e) {
            log("endOfData: " + e);
            owner.disconnect();
        }

        public void connectionError(ConnectionErrorEvent e) {
            // This is called if we have an I/O error,
            // or certain errors for the stream declaration.
            log("connectionError" + e);
            owner.disconnect();
        }
    }

    /**
     * Supplies the server domain, user node and resource that the getters read, so it must be set
     * before connect or login.
     */
    protected JabberID m_jid;
    protected String m_password;

    protected JabberConnection m_conn = new JabberConnection();

    /**
     * Seconds between keep-alive packets; run reads it on every pass, so a change takes effect at
     * the next sleep.
     */
    protected int m_keepAliveTime = DEFAULT_KEEPALIVE_TIME;
    /**
     * Seconds between the state printouts in run.
     */
    protected int m_serviceCheckTime = DEFAULT_SERVICE_CHECK_TIME;
    /**
     * Seconds that the no-argument login and setupServices wait for an answer.
     */
    protected int m_requestTimeout = DEFAULT_REQUEST_TIMEOUT;
    protected IMServiceManager m_serviceMan = new IMServiceManager();

    protected IMJabberSessionListener m_listener;

    /**
     * Maps each outstanding request id to a NullPacket placeholder that notifyRequest replaces
     * with the response; sendRequest removes the entry when it returns.
     */
    protected Hashtable m_requestPkts = new Hashtable(); // OPTIMIZE: could use
                                                         // single item

    private boolean m_online = false;

    /**
     * Counter behind getNextMsgID.
     */
    private long m_msgID = 0;

    public synchronized void setRequestTimeout(int timeout) {
        m_requestTimeout = timeout;
    }

    public synchronized int getRequestTimeout() {
        return m_requestTimeout;
    }

    public synchronized void setKeepAliveTime(int time) {
        m_keepAliveTime = time;
    }

    public synchronized int getKeepAliveTime() {
        return m_keepAliveTime;
    }

    public synchronized void setServiceCheckTime(int time) {
        m_serviceCheckTime = time;
    }

    public synchronized int getServiceCheckTime() {
        return m_serviceCheckTime;
    }

    public synchronized boolean isOnline() {
        return m_online;
    }

    public JabberID getJID() {
        return m_jid;
    }

    public void setJID(JabberID jid) {
        m_jid = jid;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    /**
     * Server, user name and resource are the domain, node and resource parts of m_jid.
     */
    public String getServer() {
        return m_jid.getDomain();
    }

    public String getUserName() {
        return m_jid.getNode();
    }

    public String getResource() {
        return m_jid.getResource();
    }

    public String toString() {
        StringBuffer st = new StringBuffer("Jabber session: ");
        st.append(m_jid);
        st.append("\n");
        st.append(" [keepAlive=" + m_keepAliveTime);
        st.append(", serviceCheck=" + m_serviceCheckTime);
        st.append("]\n");
        // The session ID is shown only while the connection is up.
        if (m_conn.isConnected()) {
            st.append("session ID = ");
            st.append(m_conn.getSessionID());
        }
        return st.toString();
    }

    public IMJabberSession(JabberID jid, String password) {
        m_jid = jid;
        m_password = password;
    }

    // Sends keep-alive packets while connected and periodically prints the
    // session state.
    public void run() {
        long checkStart = System.currentTimeMillis();
        // The condition is checked only after a full keep-alive sleep, so the loop can run up to
        // m_keepAliveTime seconds past the loss of the connection.
        while (m_conn.isConnected()) {
            sendPacket(new JabberKeepAlivePacket());
            sleep(m_keepAliveTime);

            // check whether to print debug info
            long currTime = System.currentTimeMillis();
            // Tested only after each sleep, so with the defaults of 10 and 60 the state prints
            // after the sixth or seventh keep-alive, once more than 60000 ms have passed.
            if (currTime - checkStart > m_serviceCheckTime * 1000) {
                print(System.out);
                checkStart = currTime;
            }
        }
    }

    protected synchronized String getNextMsgID() {
        // Pre-increments, so ids run IM_1, IM_2 and so on; synchronization keeps them unique
        // across threads.
        return "IM_" + (++m_msgID);
    }

    public synchronized void print(PrintStream out) {
        out.println("JabberSession: " + toString());
        out.println("======== Services ==========");
        m_serviceMan.print(out);
    }

    protected static String toXMLString(Packet p) {
        // A formatting failure yields the text Error, so logging never stops a send.
        try {
            return p.formatAsXML();
        } catch (Exception ex) {
            return "Error";
        }
    }

    // sharedlet use
    public synchronized void setJabberSessionListener(IMJabberSessionListener listener) {
        m_listener = listener;
    }

    protected synchronized void setOnline(boolean online) {
        m_online = online;
    }

    protected synchronized void sendPacket(Packet pkt) {
        // Holding the monitor keeps sends in order with sendRequest, which also sends under this
        // lock.
        log("SEND_PACKET: '" + toXMLString(pkt) + "'");
        m_conn.sendPacket(pkt);
    }

    // threadSafe
    protected synchronized void sendRequest(Packet pkt) {
        // Waits with no time limit and discards the response; the monitor is released while
        // waiting.
        sendRequest(pkt, 0); // 0 is wait forever !!!
    }

    // threadSafe
    protected synchronized void notifyRequest(String id, Packet resp) {
        // A response is stored only while a caller still waits on its id, so late responses after
        // a timeout and unsolicited ones are dropped. notifyAll wakes every pending request, and
        // each one rechecks its own slot.
        if (m_requestPkts.containsKey(id)) {
            m_requestPkts.put(id, resp);
            notifyAll();
        }
    }

    // threadSafe
    // only call this by methods that are called from the outside of session
    // object
    protected synchronized Packet sendRequest(Packet pkt, long time_out) {
        // NullPacket means no answer yet, both in the table and in the returned value.
        Packet sentinalPkt = new NullPacket(); // placeholder until the
                                               // response arrives
        String id = ((JabberPacket) pkt).getID();
        // If the id is already pending, nothing is sent and a fresh NullPacket is returned, which
        // callers treat like a timeout.
        if (m_requestPkts.containsKey(id)) {
            log("ERROR: request already sent");
            return sentinalPkt;
        }
        log("put: " + id + " = " + sentinalPkt);
        // The placeholder is registered before sending, so notifyRequest finds the id however soon
        // the response arrives.
        m_requestPkts.put(id, sentinalPkt);

        log("SEND_REQUEST: " + toXMLString(pkt));
        m_conn.sendPacket(pkt);

        try {
            // timeout in msec
            long timeout = time_out;
            long beginTime = 0;
            // time_out is in milliseconds; 0 follows Object.wait and means no limit.
            if (time_out > 0) // 0 is wait FOREVER
            {
                beginTime = System.currentTimeMillis();
            }
            // Loops until the slot holds a real packet or the time left drops to 0 or below; the
            // check runs before the next wait, so wait never gets a negative value.
            do {
                log("wait: " + timeout);
                // wait releases the monitor, which lets notifyRequest run on the connection's
                // thread and fill the slot.
                wait(timeout); // get notified when the response have been
                               // received
                if (time_out != 0) // a timeout is set
                {
                    long tmpTime = System.currentTimeMillis();
                    // Example: with time_out 30000 and a first wake after 12000 ms, 18000 ms
                    // remain; an unrelated wake just loops with the remainder.
                    timeout -= (tmpTime - beginTime);
                    beginTime = tmpTime;
                    log("timeleft: " + timeout);
                }
            } while ((time_out == 0 || timeout > 0) && m_requestPkts.get(id) instanceof NullPacket);
            // The slot now holds either the response or, on timeout, the original NullPacket
            // placeholder.
            sentinalPkt = (Packet) m_requestPkts.get(id);
        } catch (InterruptedException ex) {
            // Interruption leaves sentinalPkt as the fresh NullPacket, so the caller sees it as a
            // timeout.
            log("Interrupted while waiting for request");
        }

        // Request timeout or response received
        m_requestPkts.remove(id);

        return sentinalPkt;
    }

    public void setupServices() throws IMException {
        // Converts the timeout from seconds to milliseconds, so 30 becomes 30000.
        setupServices(m_requestTimeout * 1000);
    }

    public void setupServices(long time_out) throws IMException {
        // Get roster list
        Packet resp = getRoster(time_out);
        // getRoster throws unless the response is a RosterPacket, so this cast cannot fail.
        RosterPacket rpkt = (RosterPacket) resp;
        Enumeration en = rpkt.getRosterItems();

        while (en.hasMoreElements()) {
            RosterItem item = (RosterItem) en.nextElement();
            JabberID jid = item.getID();
            String resource = jid.getResource();
            // Only roster items whose JID resource is exactly registered become services; later
            // presence from them updates the service manager instead of reaching the listener.
            if (resource != null && resource.equals("registered")) {
                // create gateway object
                log("Add service " + jid);
                IMServiceInfo mServObj = new IMServiceInfo(jid);
                m_serviceMan.addService(mServObj);
            }
        }
    }

    // Side effects: marks the session online
    public void login() throws IMException {
        login(m_requestTimeout * 1000);
    }

    public void login(int timeout) throws IMException {
        log("Login: ...");
        // The login packet takes the connection's stream id holder, so connect must run first.
        JabberLoginPacket jpkt = new JabberLoginPacket(getNextMsgID(), m_conn.getStreamIDHolder(), m_jid, m_password);

        Packet tmpResp = sendRequest(jpkt, timeout);
        if (tmpResp instanceof NullPacket // no response i.e. timeout
            || "error".equals(tmpResp.getType())) // refused
        {
            throw new IMException("Login error or timeout");
        }

        // Reached only when a response other than an error arrived within the timeout.
        setOnline(true); // set Session's status
        log("Done Login: ");
    }

    protected Packet getRoster(long time_out) throws IMException {
        log("getRoster ...");
        JabberRosterPacket rpkt = new JabberRosterPacket(null, null, "get", getNextMsgID());

        Packet resp = sendRequest(rpkt, time_out);
        // A timeout, which returns the NullPacket, or any response that is not a RosterPacket ends
        // in IMException.
        if (!(resp instanceof RosterPacket)) {
            throw new IMException("Unable to get roster");
        }
        log("getRoster done");
        return resp;
    }

    public void subscribePresence(String jidStr) {
        log("**** subscribePresence: " + jidStr);
        try {
            // A malformed ID is only logged; nothing is sent and no exception reaches the caller.
            JabberID gatewayID = JabberID.parse(jidStr);
            sendPresenceRequest(gatewayID, true);
        } catch (MalformedJabberIDException ex) {
            log("Bad Jabber ID while subscribing presence to: " + jidStr);
        }
    }

    public void unSubscribePresence(String jidStr) {
        try {
            JabberID gatewayID = JabberID.parse(jidStr);
            sendPresenceRequest(gatewayID, false);
        } catch (MalformedJabberIDException ex) {
            log("Bad Jabber ID while un-subscribing presence to: " + jidStr);
        }
    }

    public void sendChatText(String toJID, String text) {
        try {
            sendChatTextMsg(JabberID.parse(toJID), text);
        } catch (MalformedJabberIDException ex) {
            log("Bad Jabber ID while un-subscribing presence to: " + toJID);
        }
    }

    /**
     * Can be called once per session object, since calling start on an already started thread
     * throws IllegalThreadStateException.
     */
    public void connect() throws IMException {
        log("Connecting...");
        // The handler is added before connecting so that it sees the connected event and the first
        // packets.
        m_conn.addListener(new ConnEventsHandler(this));
        try {
            // Only the domain part of the JID is used as the host.
            m_conn.connect(getServer());
        } catch (JabberConnectionException ex) {
            throw new IMException("Unable to connect to " + getServer() + ". " + ex.getMessage());
        }

        // start thread to keep-alive and keep track of online services
        start();

        log("Connected");
    }

    public void disconnect() {
        // Also called from the handler's disconnected, endOfData and connectionError callbacks, so
        // it can run more than once.
        m_conn.disconnect();
        log("disonnect" + m_conn.isConnected());
    }

    static void sleep(int sec) {
        try {
            // Seconds are converted to milliseconds; an interrupt ends the sleep early and is
            // swallowed.
            Thread.sleep(sec * 1000);
        } catch (InterruptedException ex) {
        }
    }

    protected void sendMyPresence() {
        // Announces this session as available with status Online and priority 1; no addressee is
        // set on the packet.
        PresencePacket presencePkt = new PresencePacket(null, null, null);
        String show = "available";
        String status = "Online";
        int priority = 1;
        presencePkt.setShow(show);
        presencePkt.setStatus(status);
        presencePkt.setPriority(priority);
        sendPacket(presencePkt);
    }

    protected void sendPresenceRequest(JabberID toJID, boolean requestOn) {
        // requestOn picks subscribe or unsubscribe; apart from that, only the status text differs.
        String type = requestOn ? "subscribe" : "unsubscribe";
        PresenceRequestPacket prPkt = new PresenceRequestPacket(toJID, null, type);
        if (requestOn) {
            prPkt.setStatus("Normal Subscription Request");
        } else {
            prPkt.setStatus("Unsubscrib");
        }

        sendPacket(prPkt);
    }

    protected void sendChatTextMsg(JabberID toJID, String text) {
        // Outgoing messages always have type chat, a type the incoming handler also delivers.
        MessagePacket msgPkt = new MessagePacket(toJID, null, "chat");
        msgPkt.setBodyText(text);
        sendPacket(msgPkt);
    }

    public static void main(String[] args) {
        JabberID jid1 = new JabberID("alrovex.org", "sampleaccount", "IMSharedlet");
        IMJabberSession session = new IMJabberSession(jid1, "PASSWORD_PLACEHOLDER");

        // A failure in connect, login or setupServices logs its message and ends main.
        try {
            session.connect();
            session.login();
            session.setupServices();
            session.sendMyPresence();
        } catch (IMException ex) {
            log(ex.getMessage());
            return;
        }

        // These sleeps keep main running about 75 seconds in total while the session thread
        // handles traffic.
        sleep(10);
        JabberID gateway2 = new JabberID("aim.alrovex.org", "sampleuser");
        session.sendPresenceRequest(gateway2, true);
        sleep(5);
        sleep(60);
        log("main exited");
    }
}
