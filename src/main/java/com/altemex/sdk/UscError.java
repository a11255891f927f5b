/*
 * Holds an error code and message; the no-argument constructor leaves code at 0 and msg null.
 */
package com.altemex.sdk;

public class UscError {
    public int code;
    public String msg;

    public UscError(int errCode, String errMsg) {
        this.code = errCode;
        this.msg = errMsg;
    }


    public UscError() {
    }


    @Override
    public String toString() {
        return "USCError [code=" + code + ", msg=" + msg + "]";
    }


}
