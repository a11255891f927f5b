/*
 * Reports any failure by printing its stack trace when one is given, then switching StatusManager
 * to MUSIC_TTS_EXCEPTION with the status_error string read once at construction.
 */
package com.altemex.sim.error;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

public class ErrorHandler {

    private String message = ResUtil.getString(R.string.status_error);

    public void handleError(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        // A null throwable still triggers the status change.
        StatusManager.getInstance().execute(StatusType.MUSIC_TTS_EXCEPTION, message);
    }

}
