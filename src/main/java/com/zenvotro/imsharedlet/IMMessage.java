/*
 * Base of the messages passed between sharedlet instances. toByte serializes the whole object with
 * Java serialization, getGMS_ByteMessage wraps those bytes in a bytes message made by a stream
 * publisher, and fromByte rebuilds a message from such bytes. Subclasses add their own fields,
 * which must be serializable too for toByte to succeed.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.gxo.GMS_BytesMessage;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GXO_Exception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class IMMessage implements Serializable
{
    // only the messages' own classes and what they carry
    private static final ObjectInputFilter g_classFilter = ObjectInputFilter.Config.createFilter(
                                        "com.zenvotro.**;java.lang.*;java.util.Vector;!*");
        
    public GMS_BytesMessage getGMS_ByteMessage(GMS_StreamPublisher streamPub) throws IMException, GXO_Exception
    {
        // convert the message to a byte stream
        byte [] bytes = toByte();
        // create a GMS_BytesMessage 
        GMS_BytesMessage msg = (GMS_BytesMessage)streamPub.createMessage(
                                        (short) 1, 
                                        (short) 4);
        // fill in the message object
        msg.writeBytes(bytes);
        return msg; 
    }
    
    public byte [] toByte() throws IMException
    {
        // serialize the object
        try
        {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream(); 
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(this);
            // The flush pushes buffered block data into byteOut before the array is taken; without
            // it the bytes could be incomplete.
            out.flush();
            byteOut.close();
            return byteOut.toByteArray();            
        }
        catch(IOException ex)
        {
            throw new IMException("Unable to serialize message");
        }

    }
    public static IMMessage fromByte(byte [] bytes) throws IMException
    {
        // de-serialize the bytes into an IMMessage object
        try
        {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // The filter is set before readObject, so a stream naming a rejected class fails
            // during reading.
            in.setObjectInputFilter(g_classFilter);
            IMMessage msg = (IMMessage)in.readObject();
            byteIn.close();
            return msg;            
        }
        catch(Exception ex)
        {
            // Every failure, whether a filter rejection, a corrupt stream or an object that is not
            // an IMMessage, becomes the same IMException.
            throw new IMException("Unable to de-serialize message");
        }
    }
    public String toString()
    {
        return "Message";
    }
}
