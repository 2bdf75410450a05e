/*
 * Sends a plain text email through JavaMail to the SMTP host set in the constructor or by
 * setServer. Each sendText call writes the host into the JVM-wide system properties and builds the
 * message from the default mail session. Any failure, including a missing address, reaches the
 * caller as IMException.
 */
package com.zenvotro.imsharedlet;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class IMEmailManager {

    protected String m_server;

    public IMEmailManager(String server) {
        setServer(server);
    }

    public void setServer(String server) {
        m_server = server;
    }

    public String getServer() {
        return m_server;
    }

    public void sendText(String from, String to, String subject, String text)
    throws IMException {
        try {
            Properties props = System.getProperties();
            // This changes the process-wide system properties, so the host is visible to any other
            // code that reads them.
            props.put("mail.smtp.host", m_server);

            Session session = Session.getDefaultInstance(props, null);
            session.setDebug(true);

            Message msg = new MimeMessage(session);
            // These checks sit inside the try, so the IMException is caught below, its stack trace
            // printed, and a new one rethrown with the same message.
            if (from == null)
                throw new IMException("No \"From\" address specified");
            if (to == null)
                throw new IMException("No \"To\" address specified");

            msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            msg.setFrom(new InternetAddress(from));

            if (subject != null)
                msg.setSubject(subject);
            if (text != null)
                msg.setText(text);
            Transport.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IMException(e.getMessage());
        }
    }


    /**
     * Sends one test message to the address given as args[0]; with no argument it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String args[]) {

        String to = args[0];

        IMEmailManager manager = new IMEmailManager("mail");

        try {
            manager.sendText("sender@mail.example", to, "Test subject.", "Test body\n -- tester\n");
        } catch (IMException e) {
            System.out.println(e.getMessage());
        }


    }
}
