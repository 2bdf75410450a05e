/* Stand-in for the meeting host's sharedlet API (not the real host): only what the IM sharedlet uses. */
package com.zenvotro.sharedlet;

/** Names a session logic: the host creates the class of the same name less "Info". */
public interface SharedletSessionLogicInfo
{
}
