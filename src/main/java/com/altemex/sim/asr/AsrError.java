/*
 * Holds a numeric code and message for a failed recognition; the no-arg form leaves code 0 and
 * message null.
 */
package com.altemex.sim.asr;

public class AsrError {
    private int code;
    private String message;

    public AsrError() {
    }

    public AsrError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error_Code = " + this.code + " ; Error_Msg = " + this.message;
    }
}
