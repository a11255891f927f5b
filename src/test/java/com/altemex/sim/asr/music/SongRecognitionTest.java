/*
 * Drives song recognition end to end: before each test the local servers and media provider are
 * started, microphone() loads the PCM the device will hear, and the song key is pressed and let go
 * with ENTER_MUSIC_BELLETO and MUSIC_BELLETO_STOP. said() reads what the speaker says after the
 * index in from, so each round resets from before it presses the key. recording() watches the
 * recognizer's recorder thread to tell whether listening has ended. A recognized song is announced
 * and played after "yes"; silence, letting go and a lost network each end with NOT_FOUND.
 */
package com.altemex.sim.asr.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import belleto.BelletoServer;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.music.IMusicService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import media.LocalMedia;

/** Held down, the song key names the song playing into the microphone and plays it. */
@RunWith(RobolectricTestRunner.class)
public class SongRecognitionTest {
    private static final String PROMPT = "请播放你要识别的歌曲";
    private static final String NOT_FOUND = "没有识别出这首歌";
    private VoiceIM voiceIM;
    /**
     * Index into SpeechSynthesizer's spoken texts where the current round begins; said() returns
     * only texts after it.
     */
    private int from;

    @Before
    public void start() throws Exception {
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        LocalMedia.install();
    }

    @After
    public void stop() {
        voiceIM.unRegistService(ServiceType.MUSIC_SERVICE);
        CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        // The condition is never true, so the device runs the whole 500 ms and the interrupt can
        // take effect before onDestory.
        SpeakerHost.waitFor(() -> false, 500);
        voiceIM.onDestory();
    }

    @Test
    public void theSongPlayingIsNamedAndPlayedOnYes() throws Exception {
        // The first microphone() call also creates and starts VoiceIM and sets from, so the prompt
        // is counted.
        microphone(BelletoServer.referencePcm("song1.wav"), 10);
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_MUSIC_BELLETO);
        // Two texts: PROMPT when the key goes down, then the answer naming the song.
        List<String> said = said(2);
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_BELLETO_STOP); // the key is let go
        assertEquals(List.of(PROMPT, "这首歌是The Harbour Choir的Little Lantern，要播放吗？"), said);
        SpeechUnderstander.say("是的");
        IMusicService music = (IMusicService) voiceIM.getService(ServiceType.MUSIC_SERVICE);
        // Polls for up to 15 s until playback has started and the current track is the named one.
        assertTrue(SpeakerHost.runFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PLAYING
                && "Little Lantern".equals(music.getCurrMusicInfo().getTitle()), 15000));
    }

    @Test
    public void silenceIsNotFoundAndLettingGoEndsTheListening() throws Exception {
        // Empty PCM is a silent microphone.
        microphone(new byte[0], 10);
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_MUSIC_BELLETO);
        assertEquals(List.of(PROMPT, NOT_FOUND), said(2));
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_BELLETO_STOP);

        microphone(new byte[0], 1);
        // A new round counts only what is said from here on; microphone() sets from only when it
        // creates VoiceIM.
        from = SpeechSynthesizer.getSpokenTexts().size();
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_MUSIC_BELLETO);
        assertTrue(SpeakerHost.waitFor(() -> recording(), 30000));
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_BELLETO_STOP);
        // Letting go must end the recorder thread within 5 s, and the reply is still PROMPT then
        // NOT_FOUND.
        assertTrue(SpeakerHost.waitFor(() -> !recording(), 5000));
        assertEquals(List.of(PROMPT, NOT_FOUND), said(2));

        // Without a network the recognizer cannot start: not found, and the recording ends.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        from = SpeechSynthesizer.getSpokenTexts().size();
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_MUSIC_BELLETO);
        assertEquals(List.of(PROMPT, NOT_FOUND), said(2));
        // The recorder thread must also have ended, even though the key was never let go.
        assertTrue(SpeakerHost.waitFor(() -> !recording(), 5000));
    }

    /**
     * True only while the singleton recognizer has a recorder thread that is still alive; a null
     * recorder counts as not recording.
     */
    private static boolean recording() {
        AudioRecordThread recorder = BelletoRecognizer.getInstance().recorder;
        return recorder != null && recorder.isAlive();
    }

    /**
     * Creates VoiceIM lazily on the first call and only then sets from; later rounds set from
     * themselves.
     */
    private void microphone(byte[] pcm, int speed) {
        SpeakerHost.microphone(pcm, speed);
        if (voiceIM == null) {
            voiceIM = SpeakerHost.start(SpeakerHost.create(null));
            from = SpeechSynthesizer.getSpokenTexts().size();
        }
    }

    private List<String> said(int count) {
        // After up to 30 s the list is returned even if it is short, so the assertEquals shows
        // what was actually said.
        SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(from).size() >= count, 30000);
        return SpeakerHost.spokenSince(from);
    }
}
