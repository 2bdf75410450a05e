package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

/** IMUserInfo message has 2 userIDs, 
 * - userID of the requester
 * - userID of the user to be queried.
 */
public class IMUserInfoRequestMsg extends IMMessage {

	protected UserID m_from; 
	protected UserID m_uid; // uid  of user

	/**
	 * from identifies the requester; uid identifies the user whose details are requested.
	 */
	public IMUserInfoRequestMsg(UserID from, UserID uid) {
		m_from = from;
		m_uid = uid;
	} 

	public UserID getFrom() {
		return m_from;
	} 

	/** This is the user ID of the user to be queried. */
	public UserID getUserID() {
		return m_uid;
	} 

	public String toString() {
		return "UserInfoRequest "+ getFrom() +", "+ getUserID() ;
	}

}
