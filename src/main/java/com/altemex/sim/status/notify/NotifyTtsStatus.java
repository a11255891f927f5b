/*
 * TtsStatus for NOTIFY_TTS that picks its success type on each start. The type is MUSIC_ASR_HELLO
 * if any String argument equals the unknown_info text, otherwise WAKE_UP; the failure type is
 * always MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.notify;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

public final class NotifyTtsStatus extends TtsStatus {

    public NotifyTtsStatus() {
        super(null, StatusType.NOTIFY_TTS);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }

    @Override
    public void onStart(Object... args) {
        if (args != null) {
            for (Object obj : args) {
                if (obj instanceof String) {
                    String text = obj.toString();
                    if (ResUtil.getString(R.string.unknown_info).equals(text)) {
                        setSuccessType(StatusType.MUSIC_ASR_HELLO);
                        return;
                    }
                }
            }
        }
        // Also reached with null args, which resets any choice made by an earlier start.
        setSuccessType(StatusType.WAKE_UP);
    }

}
