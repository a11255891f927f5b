package com.belleto.sdk;

import com.belleto.sdk.utils.BelletoMusicTrack;

/**
 * BelletoManager calls these on the looper thread that built the manager.
 */
public interface BelletoListener {
    void onRecognizeSuccess(BelletoMusicTrack[] tracks,String result);
    void onRecognizeFail(int recordStatus,String errormsg);
    void onRecognizeEnd();
}
