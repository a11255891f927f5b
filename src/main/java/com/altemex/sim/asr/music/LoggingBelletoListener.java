/*
 * Gives every Belleto callback a toast and nothing else, serving as the base that
 * BelletoResultForwarder extends.
 */
package com.altemex.sim.asr.music;

import android.content.Context;

import com.belleto.sdk.BelletoListener;
import com.belleto.sdk.utils.BelletoMusicTrack;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.ToastUtil;

/**
 * Only shows each Belleto event as a toast; subclasses call super to keep the toasts.
 */
public class LoggingBelletoListener implements BelletoListener {
    private final Context context = ResUtil.getContext();

    public LoggingBelletoListener() {
        super();
    }

    @Override
    public void onRecognizeSuccess(BelletoMusicTrack[] belletoMusicTracks, String s) {
        // Shows the string argument as given; the tracks are not used here.
        ToastUtil.showText(s);
    }

    @Override
    public void onRecognizeFail(int recordStatus, String errormsg) {
        // Example: status 3 and message "timeout" show "Error 3 - timeout".
        ToastUtil.showText("Error " + recordStatus + " - " + errormsg);
    }

    @Override
    public void onRecognizeEnd() {
        ToastUtil.showText("Recognize End");
    }
}
