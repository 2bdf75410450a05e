/*
 * A serializable IMMessage carrying one IMUser; it prints as NewAbsentee followed by that user.
 */
package com.zenvotro.imsharedlet;

public class IMNewAbsenteeMsg extends IMMessage
{
    protected IMUser m_user; 
    public IMNewAbsenteeMsg(IMUser user)
    {
        m_user = user; 
    }
    public IMUser getUser(){ return m_user; }
    public String toString()
    {
        return "NewAbsentee "+ this.m_user; 
    }
}
