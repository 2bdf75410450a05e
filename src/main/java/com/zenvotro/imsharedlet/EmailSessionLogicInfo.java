/*
 * Describes the email session logic: a fixed ID and the name of the control stream it listens on,
 * built under the sharedlet MIME prefix with an "/email" suffix.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.SharedletSessionLogicInfo;

public class EmailSessionLogicInfo implements SharedletSessionLogicInfo {
    public EmailSessionLogicInfo() {
    }

    /*provide an identifier for the session logic*/
    public String getID() {
        return "Email Adapter";
    }

    public static String getControlStreamName() {
        return IMSharedletInfo.g_sharedletMIME+ "/email";
    }
}
