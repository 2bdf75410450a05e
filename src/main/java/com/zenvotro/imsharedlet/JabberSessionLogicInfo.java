/*
 * Identifies the Jabber adapter session logic and builds its control-stream name by appending to
 * the sharedlet MIME prefix.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.SharedletSessionLogicInfo;

public class JabberSessionLogicInfo implements SharedletSessionLogicInfo {
    public String getID() {
        return "Jabber IM Adapter";
    }
    
    public static String getControlStreamName() {
    	return IMSharedletInfo.g_sharedletMIME + "/jabber" ;
    }
}
