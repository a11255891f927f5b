/*
 * Receives the activation result string and only logs it at info level; the owner reference is not
 * used by accept.
 */
package com.altemex.sdk;

import com.altemex.settings.ValueListener;
import com.altemex.uscactivate.Logger2;

class InitResultCallback implements ValueListener {
    final SpeechUnderstanderCore owner;

    InitResultCallback(SpeechUnderstanderCore owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String result) {
        Logger2.info("SpeechUnderstanderInterface init activate result= " + result);
    }
}
