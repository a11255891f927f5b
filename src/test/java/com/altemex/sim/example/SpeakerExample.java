/*
 * Runs the host's side of the speaker interactively under Robolectric. main() runs this class
 * through JUnitCore and turns the result into the exit code. run() starts the servers, puts two
 * songs in the media provider, prints speech, HCC calls and music events, and starts VoiceIM and
 * its server. A daemon thread reads standard input into a queue, and the device loop takes at most
 * one line per pass and hands it to input(). End of input queues "quit", which ends the loop.
 */
package com.altemex.sim.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.im.hcc.PureHccListener;
import com.altemex.sim.im.music.IMusicService;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belleto.BelletoServer;

import media.LocalMedia;

/**
 * The host app's part, run under Robolectric: local servers, VoiceIM with listeners that print,
 * then standard input. A line is what the user says (wake word first); "listen", "hold [song1.wav]"
 * (song key, the microphone hearing a reference recording), "release", "stop", "wake off|on",
 * "debug on|off", "announce <text>", "net off|on", "hcc on|off" (HCC-only mode), "nlu on|off" (the
 * NLU result's own songs), "msg record|stop_record|play|next_record|pre_record|stop_play" (voice
 * messages) and "quit" are the host's buttons and calls (and the device's network).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerExample {

    public static void main(String[] args) {
        // A failure is printed as its stack trace; exit code 0 only if the run succeeded.
        Result result = JUnitCore.runClasses(SpeakerExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        // The device's media provider, with two songs on its storage.
        LocalMedia.install();
        LocalMedia.addSong(RuntimeEnvironment.getApplication(), "晴天的风", "林小雨", 30);
        LocalMedia.addSong(RuntimeEnvironment.getApplication(), "远方", "王朗", 30);
        SpeechSynthesizer.setSpeechHook(text -> System.out.println("[says] " + text));
        VoiceIM voiceIM = SpeakerHost.create(new SpeakerHost.Events(true));
        voiceIM.setHccListener(data -> System.out.println("[hcc] " + data.getCmdText()));
        voiceIM.setPureHccListener(new PureHccListener() {
            public void onHccNet(HccData data) {
                System.out.println("[hcc net] " + data.getCmdText() + " " + data.getOriginalNLU());
            }
            public void onHccLocal(HccData data) {
                System.out.println("[hcc local] " + data.getCmdText());
            }
        });
        SpeakerHost.start(voiceIM);
        voiceIM.startServer();
        ((IMusicService) voiceIM.getService(ServiceType.MUSIC_SERVICE)).registMusicListener(new MusicListener() {
            public void onMusicListChanged(List<Music> list) { }
            public void onMusicPrepare(Music music, int index) { }
            public void onMusicStart(Music music, int index) {
                System.out.println("[plays] " + music.getTitle() + " - " + music.getArtist() + " " + music.getUrl());
            }
            public void onMusicEnd(Music music) {
                System.out.println("[ends] " + music.getTitle());
            }
        });

        // Hands lines from the reader thread to the loop below; the loop only polls, so it never
        // blocks waiting for input.
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            // At end of input or a read error "quit" is queued, so the session always ends.
            lines.add("quit");
        });
        // A daemon thread does not keep the JVM alive once the run is over.
        reader.setDaemon(true);
        reader.start();
        System.out.println("[ready] version " + voiceIM.getVersionName() + ", device server on 127.0.0.1:58080");
        // poll() gives null when no line is waiting, which keeps the device running; input()
        // returning true stops it. 365L makes the product a long, 31,536,000,000 ms, which is more
        // than an int can hold.
        SpeakerHost.runFor(() -> {
            String line = lines.poll();
            return line != null && input(voiceIM, line);
        }, 365L * 24 * 3600 * 1000);
        // The server is stopped before onDestory.
        voiceIM.stopServer();
        voiceIM.onDestory();
    }

    /** The device's network while it is switched off. */
    private static NetworkInfo network;

    /** Handles one line; true ends the session. */
    private static boolean input(VoiceIM voiceIM, String line) throws Exception {
        CmdManager cmds = CmdManager.getInstacne();
        if (line.equals("quit")) {
            return true;
        } else if (line.equals("listen")) {
            cmds.excuteCmd(CmdType.ENTER_ASR);
        } else if (line.startsWith("hold")) {
            // The song key is held while the microphone hears a reference recording (or quiet).
            SpeakerHost.microphone(line.length() > 5 ? BelletoServer.referencePcm(line.substring(5)) : new byte[0], 1);
            // "hold song1.wav" loads song1.wav via substring(5); a bare "hold" is at most 5
            // characters long and loads silence. The key is pressed only after the microphone is
            // loaded.
            cmds.excuteCmd(CmdType.ENTER_MUSIC_BELLETO);
        } else if (line.startsWith("msg ")) {
            // "msg next_record" becomes VOICE_MSG_NEXT_RECORD; a word with no such constant makes
            // valueOf throw IllegalArgumentException.
            cmds.excuteCmd(CmdType.valueOf("VOICE_MSG_" + line.substring(4).toUpperCase()));
        } else if (line.startsWith("hcc ")) {
            // Any ending other than "on" turns the option off, here and for nlu, wake and debug.
            voiceIM.setOption(VoiceIM.OPT_ONLY_SUPPORT_HCC, line.endsWith("on"));
        } else if (line.startsWith("nlu ")) {
            voiceIM.setOption(VoiceIM.OPT_ACTIVATE_NLU_RESULT, line.endsWith("on"));
        } else if (line.equals("release")) {
            cmds.excuteCmd(CmdType.MUSIC_BELLETO_STOP);
        } else if (line.equals("stop")) {
            cmds.excuteCmd(CmdType.MUSIC_STOP);
        } else if (line.startsWith("wake ")) {
            voiceIM.setOption(VoiceIM.OPT_ENABLE, line.endsWith("on"));
        } else if (line.startsWith("debug ")) {
            // One "debug" line sets all four debug-save flags together.
            for (CmdType type : new CmdType[] {CmdType.DEBUG_SAVE_LOG, CmdType.DEBUG_SAVE_ASR_RECORD,
                    CmdType.DEBUG_SAVE_WAKEUP_RECORD, CmdType.DEBUG_SAVE_SDK_LOG}) {
                cmds.excuteCmd(type, line.endsWith("on"));
            }
        } else if (line.startsWith("net ")) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The first net line stores the active network, so "net on" can restore it after "net
            // off" has set it to null.
            network = network == null ? cm.getActiveNetworkInfo() : network;
            shadowOf(cm).setActiveNetworkInfo(line.endsWith("on") ? network : null);
        } else if (line.startsWith("announce ")) {
            // substring(9) is the text after "announce ".
            cmds.excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, line.substring(9));
        } else {
            // Any other line is speech from the user.
            System.out.println("[user] " + line);
            SpeechUnderstander.say(line);
        }
        return false;
    }
}
