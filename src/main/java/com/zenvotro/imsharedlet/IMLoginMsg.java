/*
 * A serializable IMMessage carrying one user ID, which can be replaced after construction; it
 * prints as Login followed by the ID.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.concepts.UserID;

public class IMLoginMsg extends IMMessage
{
    protected UserID m_userId; 
    public IMLoginMsg(UserID id)
    {
        m_userId = id; 
    }
    public void setUserId(UserID id)
    {
        m_userId = id; 
    }
    public UserID getUserId(){ return m_userId; }
    public String toString()
    {
        return "Login "+ this.m_userId; 
    }
}
