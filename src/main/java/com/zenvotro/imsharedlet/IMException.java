/*
 * A checked exception for IM operations that can also carry an underlying exception, read back
 * with getException.
 */
package com.zenvotro.imsharedlet;

public class IMException extends Exception {
    private Exception  m_ex = null;

    public IMException(String message) {
        this(message, null);
    }

    public IMException(String message, Exception e) {
        super(message);
        m_ex = e;
    }

    public Exception getException() {
        return m_ex;
    }
}
