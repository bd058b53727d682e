/*
 * Checked exception that the HTTP helpers throw when a call cannot give a reply.
 */
package com.quarilia.mit_atrade.commons.exception;

/**
 * Checked failure of a server call: the connection failed or the reply broke the agreed format.
 */
public class ExceptionThrow extends Exception {

    /** Business-layer error: the call could not give a usable reply. */
    public static final int EXCE_TYPE_BLLERROR = 1;
    public static final String MSG_CONNECT_ERROR = "连接服务器失败";

    public ExceptionThrow(int type, String msg) {
        // The type is kept only inside the message, for example "1: 连接服务器失败"; no field holds it
        // separately.
        super(type + ": " + msg);
    }

    public ExceptionThrow(int type, String msg, Throwable cause) {
        super(type + ": " + msg, cause);
    }
}
