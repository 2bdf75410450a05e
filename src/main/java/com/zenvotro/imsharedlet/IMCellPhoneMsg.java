/*
 * Chat-style message whose text is sent as cell-phone mail by the email session logic.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMCellPhoneMsg extends IMMessageMsg {

  public IMCellPhoneMsg(UserID from, UserID to) {
    this(from, to, "");
  }

  public IMCellPhoneMsg(UserID from, UserID to, String msg) {
    super(from, to, msg);
  }


  public String toString() {
    return "CellPhone " + getText();
  }
}
