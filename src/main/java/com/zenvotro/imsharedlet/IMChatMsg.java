/*
 * Instant-message type for text chat between two users; toString prefixes "Chat".
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMChatMsg extends IMMessageMsg {

  public IMChatMsg(UserID from, UserID to) {
    this(from, to, "");
  }

  public IMChatMsg(UserID from, UserID to, String msg) {
    super(from, to, msg);
  }


  public String toString() {
    return "Chat " + getText();
  }
}
