package com.altemex.sim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.altemex.sim.common.service.musicservice.MusicService;
import com.altemex.sim.im.IMListener;
import com.altemex.sim.im.VoiceIM;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host app's part for tests: the Android set-up a device gives, then VoiceIM started. */
public class SpeakerHost {

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // A device creates the files dir with the app; Robolectric's sandbox does not.
        app.getFilesDir().mkdirs();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        return app;
    }

    public static VoiceIM start(IMListener listener) {
        VoiceIM voiceIM = new VoiceIM("key", "secret", prepare());
        if (listener != null) {
            voiceIM.setIMListener(listener);
        }
        voiceIM.start();
        waitFor(voiceIM::isInitFinished, 20000);
        return voiceIM;
    }

    /** Runs the main looper until the condition holds; false when the time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Like waitFor, but the clock moves on with the wait, so timers and playback run as on a device. */
    public static boolean runFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
