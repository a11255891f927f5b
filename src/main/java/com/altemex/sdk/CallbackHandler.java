/*
 * Turns numbered messages posted to an Android Handler into calls on the owner's
 * understanderListener, on the thread of the looper the handler is bound to. Each message code
 * selects one listener call: most become onEvent with a fixed code and a clock value, three become
 * onError with a message built from an Integer payload, and four become onResult carrying a String
 * payload. The owner's cancelled flag suppresses most events and all results, while errors, three
 * event codes and unmapped codes still reach the listener.
 */
package com.altemex.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altemex.client.ErrorCode;

class CallbackHandler extends Handler {
    /**
     * Read on every message for its listener and cancelled flag, so changes made between posting
     * and handling a message decide what is delivered.
     */
    final SpeechUnderstanderCore owner;

    /**
     * Binds delivery to the given looper, so every listener callback runs on that looper's thread.
     */
    public CallbackHandler(SpeechUnderstanderCore owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Uses the Handler constructor without a looper, which binds to the calling thread's looper;
     * that thread must already have one prepared.
     */
    public CallbackHandler(SpeechUnderstanderCore owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The listener and cancelled are checked at handling time, so a message posted
                // before cancellation is dropped if cancelled is set by the time it is handled.
                if (owner.understanderListener != null && !owner.cancelled) {
                    // The cast keeps only the low 32 bits of the millisecond clock, so this
                    // argument wraps around and can be negative; it is not a full timestamp.
                    owner.understanderListener.onEvent(3103, (int) System.currentTimeMillis());
                }
                break;
            case 5:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1107, (int) System.currentTimeMillis());
                }
                break;

            case 6:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1118, (int) System.currentTimeMillis());
                }
                break;

            case 7:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1119, (int) System.currentTimeMillis());
                }
                break;

            // Unlike most events, this code is delivered even when the owner is cancelled; cases
            // 15 and 16 behave the same way.
            case 8:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onEvent(1123, (int) System.currentTimeMillis());
                }
                break;

            case 11:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1101, (int) System.currentTimeMillis());
                }
                break;
            case 12:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1102, (int) System.currentTimeMillis());
                }
                break;

            case 13:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1104, (int) System.currentTimeMillis());
                }
                break;

            case 14:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1131, (int) System.currentTimeMillis());
                }
                break;

            case 15:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onEvent(1117, (int) System.currentTimeMillis());
                }
                break;

            case 16:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onEvent(1108, (int) System.currentTimeMillis());
                }
                break;

            case 17:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1122, (int) System.currentTimeMillis());
                }
                break;

            case 18:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onEvent(1103, (int) System.currentTimeMillis());
                }
                break;

            // Error cases need message.obj to be an Integer; a null or other-typed payload throws
            // here on the handler thread. They are delivered whether or not the owner is
            // cancelled.
            case 53:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onError(3301,
                            ErrorCode.toJsonMessage((Integer) message.obj));
                }
                break;

            case 54:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onError(1303,
                            ErrorCode.toJsonMessage((Integer) message.obj));
                }
                break;

            case 55:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onError(1300,
                            ErrorCode.toJsonMessage((Integer) message.obj));
                }
                break;

            // Result cases pass message.obj through as the result string after a cast, so senders
            // must attach a String; a null payload arrives as null.
            case 1201:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onResult(1201,
                            (String) message.obj);
                }
                break;

            case 1202:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onResult(1202,
                            (String) message.obj);
                }
                break;

            case 1210:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onResult(1210,
                            (String) message.obj);
                }
                break;

            case 3201:
                if (owner.understanderListener != null && !owner.cancelled) {
                    owner.understanderListener.onResult(3201, (String) message.obj);
                }
                break;

            // Unmapped codes are forwarded with message.what itself as the event code and no
            // cancelled check, so a code of 9 reaches onEvent as 9.
            default:
                if (owner.understanderListener != null) {
                    owner.understanderListener.onEvent(message.what, (int) System.currentTimeMillis());
                }
                break;
        }
    }

}
