// Stand-in for the speech engine's message handler base (com.altemex.common, not in the tree):
// handleMessage hands every message to dispatchEvent.
package com.altemex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

    public MessageHandler() {
        super();
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    @Override
    public void handleMessage(Message message) {
        dispatchEvent(message);
    }

    public boolean dispatchEvent(Message message) {
        return false;
    }
}
