/*
 * Maps internal synthesizer message codes to calls on the engine's synthesizerListener through
 * MessageHandler's dispatchEvent hook. Codes 101 to 112 become onEvent with the code plus 2000, so
 * 105 becomes 2105, except 110, which is handled without a callback. Seven error codes all become
 * onError with one shared code and the String payload. dispatchEvent returns true when it handled
 * a message and false when there is no listener or the code is unknown.
 */
package com.altemex.sdk;

import android.os.Looper;
import android.os.Message;

import com.altemex.client.SpeechSynthesizerListener;
import com.altemex.common.MessageHandler;

class ListenerHandler extends MessageHandler {
    final SpeechSynthesizerCore engine;

    /**
     * This form leaves the looper choice to MessageHandler's no-argument constructor; the other
     * form hands the given looper to MessageHandler.
     */
    public ListenerHandler(SpeechSynthesizerCore engine) {
        this.engine = engine;
    }

    public ListenerHandler(SpeechSynthesizerCore engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void sendMessage(int what) {
        super.sendMessage(what);
    }

    @Override
    public boolean dispatchEvent(Message message) {
        SpeechSynthesizerListener listener = engine.synthesizerListener;
        // Without a listener, every message, known codes included, reports false.
        if (listener == null) {
            return false;
        }
        switch (message.what) {
            case 101:
                listener.onEvent(2101);
                break;
            case 102:
                listener.onEvent(2102);
                break;
            case 103:
                listener.onEvent(2103);
                break;
            case 104:
                listener.onEvent(2104);
                break;
            case 105:
                listener.onEvent(2105);
                break;
            case 106:
                listener.onEvent(2106);
                break;
            case 107:
                listener.onEvent(2107);
                break;
            case 108:
                listener.onEvent(2108);
                break;
            case 109:
                listener.onEvent(2109);
                break;
            // Code 110 produces no callback but still reaches the final return, so it counts as
            // handled.
            case 110:
                break;
            case 111:
                listener.onEvent(2111);
                break;
            case 112:
                listener.onEvent(2112);
                break;

            // These seven codes collapse into the single listener code 2301; the distinct cause
            // survives only in message.obj, which must be a String or null.
            case 200:
                listener.onError(2301, (String) message.obj);
                break;
            case 201:
                listener.onError(2301, (String) message.obj);
                break;
            case 202:
                listener.onError(2301, (String) message.obj);
                break;
            case 210:
                listener.onError(2301, (String) message.obj);
                break;
            case 211:
                listener.onError(2301, (String) message.obj);
                break;
            case 212:
                listener.onError(2301, (String) message.obj);
                break;
            case 225:
                listener.onError(2301, (String) message.obj);
                break;
            // Only this branch and the missing-listener check return false.
            default:
                return false;
        }
        return true;
    }
}
