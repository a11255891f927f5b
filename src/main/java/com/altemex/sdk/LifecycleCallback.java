/*
 * On finish, logs the owner's callbackMessage at debug level and then stops the owner's
 * controller, in that order.
 */
package com.altemex.sdk;

import com.altemex.uscactivate.Logger2;
import com.altemex.common.LifecycleCallbackInterface;

class LifecycleCallback implements LifecycleCallbackInterface {
    final SpeechUnderstanderCore owner;

    LifecycleCallback(SpeechUnderstanderCore owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        Logger2.debug(owner.callbackMessage);
        owner.controller.stop();
    }
}
