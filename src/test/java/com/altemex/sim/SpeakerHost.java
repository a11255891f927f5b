package com.altemex.sim;

import static org.robolectric.Shadows.shadowOf;

import agent.AgentServer;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import audiocontent.AudioContentServer;
import belleto.BelletoServer;
import com.altemex.client.SpeechSynthesizer;
import com.altemex.sim.common.service.alartservice.alertnotify.SmartAlarmsService;
import com.altemex.sim.common.service.musicservice.MusicService;
import com.altemex.sim.im.IMListener;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.util.AppConfig;
import com.belleto.sdk.utils.BelletoUtils;
import com.selvanix.core.util.UrlHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.selvanix.MusicCatalogueServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The host app's part for tests: the Android set-up a device gives, then VoiceIM started. */
public class SpeakerHost {

    /** The music service of the last prepare, to hand it the intents started for it. */
    public static ServiceController<MusicService> musicService;

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // A device creates the files dir with the app, has an Android id and a music volume;
        // Robolectric's sandbox does not.
        app.getFilesDir().mkdirs();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "speaker-1");
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The app's process is this JVM: the device's logcat (stubs/bin/logcat) names it by its pid.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        musicService = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), musicService.get().onBind(new Intent()));
        return app;
    }

    public static final String KEY = "key";
    public static final String SECRET = "secret";

    /**
     * Starts the local stand-in servers on 127.0.0.1 and points the code's host settings at them
     * (before the code first uses them).
     */
    public static void startServers(Context context) throws IOException {
        MusicCatalogueServer music = MusicCatalogueServer.start();
        UrlHelper.API_HOST = music.host();
        AudioContentServer audio = new AudioContentServer(KEY, SECRET).start();
        CommonRequest.OTP_URL = audio.otpUrl();
        CommonRequest.API_URL = audio.url();
        BelletoUtils.saveIp(context, BelletoServer.start().address());
        AppConfig.agentEndpoint = new AgentServer(music, audio).start().url();
    }

    /** VoiceIM made with the listener set, not yet started (options that init reads go first). */
    public static VoiceIM create(IMListener listener) {
        VoiceIM voiceIM = new VoiceIM(KEY, SECRET, prepare());
        if (listener != null) {
            voiceIM.setIMListener(listener);
        }
        return voiceIM;
    }

    public static VoiceIM start(IMListener listener) {
        return start(create(listener));
    }

    /** Starts it and waits until its init has ended. */
    public static VoiceIM start(VoiceIM voiceIM) {
        voiceIM.start();
        waitFor(voiceIM::isInitFinished, 60000);
        return voiceIM;
    }

    /** Runs the main looper until the condition holds; false when the time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        return loop(condition, timeoutMs, false);
    }

    /** Like waitFor, but the clock moves on with the wait, so timers and playback run as on a device. */
    public static boolean runFor(Callable<Boolean> condition, long timeoutMs) {
        return loop(condition, timeoutMs, true);
    }

    private static boolean loop(Callable<Boolean> condition, long timeoutMs, boolean clockMoves) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                if (clockMoves) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** What the speaker has said since the given count of spoken texts. */
    public static List<String> spokenSince(int from) {
        List<String> spoken = SpeechSynthesizer.getSpokenTexts();
        return spoken.subList(Math.min(from, spoken.size()), spoken.size());
    }

    /** An IMListener that keeps its events ("wakeup true", "asrStart", ...) and prints them if asked. */
    public static class Events implements IMListener {
        public final List<String> list = new CopyOnWriteArrayList<>();
        private final boolean print;

        public Events(boolean print) {
            this.print = print;
        }

        /** A condition that holds once nothing has been said or reported for 400 ms. */
        public Callable<Boolean> quiet() {
            final long[] last = {System.currentTimeMillis(), -1};
            return () -> {
                long now = list.size() * 1000L + SpeechSynthesizer.getSpokenTexts().size();
                if (now != last[1]) {
                    last[1] = now;
                    last[0] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - last[0] > 400;
            };
        }

        public int count(String event) {
            int n = 0;
            for (String e : list) {
                n += e.equals(event) ? 1 : 0;
            }
            return n;
        }

        private void add(String event) {
            list.add(event);
            if (print) {
                System.out.println("[event] " + event);
            }
        }

        public void onIMInitEnd() { add("initEnd"); }
        public void onTTSPlayStart() { add("ttsStart"); }
        public void onTTSPlayEnd() { add("ttsEnd"); }
        public void onASRStart() { add("asrStart"); }
        public void onASRRecognizing() { add("asrRecognizing"); }
        public void onASREnd(boolean result) { add("asrEnd"); }
        public void onASRUpdateVolume(int vol) { }
        public void onWakeup(boolean isOK) { add("wakeup " + isOK); }
        public void onASRRecordingStop() { add("asrRecordingStop"); }
    }

    private static Application startsApp;
    private static int startsSeen;
    private static ServiceController<SmartAlarmsService> alarmService;

    /**
     * What a device does with the services started so far (Robolectric only records the starts):
     * SmartAlarmsService is created once and gets each of its starts.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != startsApp) {
            startsApp = app;
            startsSeen = 0;
            alarmService = null;
        }
        List<Intent> starts = shadowOf(app).getAllStartedServices();
        for (; startsSeen < starts.size(); startsSeen++) {
            Intent start = starts.get(startsSeen);
            if (start.getComponent() != null
                    && SmartAlarmsService.class.getName().equals(start.getComponent().getClassName())) {
                if (alarmService == null) {
                    alarmService = Robolectric.buildService(SmartAlarmsService.class).create();
                }
                alarmService.withIntent(start).startCommand(0, startsSeen + 1);
            }
        }
    }

    /**
     * The time of the next alarm the code set (not its 5-minute repeating one) comes: AlarmManager
     * sends its PendingIntent. Returns it (to send again), or null when there is none.
     */
    public static PendingIntent fireNextAlarm() throws PendingIntent.CanceledException {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm next = null;
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (alarm.getIntervalMs() == 0 && (next == null || alarm.getTriggerAtMs() < next.getTriggerAtMs())) {
                next = alarm;
            }
        }
        if (next == null) {
            return null;
        }
        next.operation.send();
        return next.operation;
    }

    /**
     * The device's microphone (Robolectric's AudioRecord) hears the 8 kHz mono PCM, then quiet. It
     * gives the samples speed times faster than they are spoken; a read fails once the reading
     * thread is interrupted.
     */
    public static void microphone(final byte[] pcm, final int speed) {
        final int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                try {
                    Thread.sleep(len / 16 / speed);
                } catch (InterruptedException e) {
                    return -1;
                }
                for (int i = 0; i < len; i++, at[0]++) {
                    buf[off + i] = at[0] < pcm.length ? pcm[at[0]] : 0;
                }
                return len;
            }
        });
    }
}
