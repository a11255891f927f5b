/*
 * Drives the voice loop through VoiceIM as a user would, saying lines through SpeechUnderstander
 * and comparing what the speech synthesizer produced. start builds a fresh VoiceIM before each
 * test and stop destroys it after. The field from marks the spoken-text count when the speaker
 * last went quiet: settle refreshes it and reply compares only what came after, so each exchange
 * is checked on its own. Host-side commands go through CmdManager, while the debug and music
 * checks read files and service state directly.
 */
package com.altemex.sim.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sdk.RuleNlu;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.asr.control.WakeUpAndAsrUtil;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.music.IMusicService;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.util.TraceLogger;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.selvanix.MusicCatalogueServer;

/** The voice loop through VoiceIM, driven as a user would: wake word, then the request. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLoopTest {
    /**
     * Records callbacks such as asrStart and the wakeup on/off reports that lastWakeup reads.
     */
    private final SpeakerHost.Events events = new SpeakerHost.Events(false);
    private VoiceIM voiceIM;
    /**
     * Start index of the current exchange in the spoken-text list; only settle sets it.
     */
    private int from;

    @Before
    public void start() {
        voiceIM = SpeakerHost.start(events);
        // Settling after start keeps startup speech and reports out of the first reply.
        settle();
    }

    @After
    public void stop() {
        voiceIM.onDestory();
    }

    /** Waits until nothing has been said or reported for a while. */
    private void settle() {
        // The result is ignored: if the speaker never goes quiet within 20 seconds, the test
        // carries on and its assertions decide.
        SpeakerHost.waitFor(events.quiet(), 20000);
        from = SpeechSynthesizer.getSpokenTexts().size();
    }

    /**
     * Returns the most recent event starting with wakeup, or null if there is none.
     */
    private String lastWakeup() {
        String last = null;
        for (String event : events.list) {
            last = event.startsWith("wakeup") ? event : last;
        }
        return last;
    }

    /** Says the line and checks what the speaker answers. */
    private void reply(String said, String... expected) {
        // Copied because settle below moves from, and the lambda needs a fixed value.
        int start = from;
        SpeechUnderstander.say(said);
        // With no expected replies this returns at once; settle then waits for quiet, so any
        // unexpected speech still fails the equality check.
        SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(start).size() >= expected.length, 30000);
        settle();
        assertEquals(said, Arrays.asList(expected), SpeakerHost.spokenSince(start));
    }

    @Test
    public void wakeWordListensAndAnUnknownRequestGetsTheUnknownReply() {
        int asr = events.count("asrStart");
        // The wake word alone produces no speech but starts one more recognition session.
        reply("你好音箱");
        assertEquals(asr + 1, events.count("asrStart"));
        reply("啦啦啦啦", "真心听不懂，请您换个试试吧");
    }

    @Test
    public void silenceWalksTheLadderBackToWakeUp() {
        // An empty turn after waking gets a prompt, a second one puts the speaker to sleep, and
        // the wake word works again afterwards.
        reply("你好音箱", new String[0]);
        reply("", "没有听清，你想听什么？");
        reply("", "好的，我先休息了");
        reply("你好音箱你是谁", "我是你的智能音箱。");
    }

    @Test
    public void chatAnswersAndKeepsListeningForAJoke() throws Exception {
        reply("你好音箱你是谁", "我是你的智能音箱。");
        SpeechUnderstander.say("讲个笑话");
        SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(from).size() >= 1, 30000);
        String joke = SpeakerHost.spokenSince(from).get(0);
        // The joke is matched as a substring of the rule NLU's joy table serialised as JSON, so
        // any entry in that table passes.
        assertTrue(joke, new JsonParser().parse(new InputStreamReader(RuleNlu.class.getResourceAsStream("nlu-rules.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("tables").getAsJsonArray("joy").toString().contains(joke));
    }

    @Test
    public void weatherAndStockAreSpokenFromTheNluResult() {
        reply("你好音箱北京天气怎么样", "北京今天晴，12到24度，北风3级");
        reply("你好音箱平安银行的股票", "当前股票价格是11.52元, 上涨0.23元，涨幅百分之2.04");
        reply("你好音箱茅台的股票", "没有查到\"茅台\"的股票信息");
    }

    @Test
    public void hostTextIsSpokenThenTheButtonAndWakeUpSwitchWork() {
        int start = from;
        // Host text is spoken without any wake word.
        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, "欢迎回家");
        settle();
        assertEquals(Arrays.asList("欢迎回家"), SpeakerHost.spokenSince(start));
        reply("你好音箱你是谁", "我是你的智能音箱。");
        // ENTER_ASR starts listening directly, so the next line, 谢谢, is answered without the wake
        // word.
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_ASR);
        settle();
        reply("谢谢", "不客气。");

        // Switching the option off and on is reported as wakeup false and then wakeup true events.
        voiceIM.setOption(VoiceIM.OPT_ENABLE, false);
        settle();
        assertEquals("wakeup false", lastWakeup());
        voiceIM.setOption(VoiceIM.OPT_ENABLE, true);
        settle();
        assertEquals("wakeup true", lastWakeup());
        reply("你好音箱你是谁", "我是你的智能音箱。");
    }

    @Test
    public void aLongTextIsSpokenInWholeChunksEachTime() {
        // No punctuation to cut at: a chunk fills the 220-character window.
        String text = "啊".repeat(300);
        for (int i = 0; i < 2; i++) {
            int start = from;
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, text);
            SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(start).size() >= 2, 30000);
            settle();
            // With 300 characters the first chunk takes characters 0 to 219 and the second the
            // remaining 80; running twice shows a second long text is cut the same way.
            assertEquals(Arrays.asList(text.substring(0, 220), text.substring(220)), SpeakerHost.spokenSince(start));
        }
    }

    /**
     * Returns an empty string for a missing file, so the polls below simply wait until it exists.
     */
    private static String read(File file) throws Exception {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    /** A folder the code fixed when its class was first used (in this JVM maybe by an earlier test). */
    private static File dir(Class<?> type, String field) throws Exception {
        // Reads a static String field by reflection, so the folder is whatever the class fixed at
        // first use.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return new File((String) f.get(null));
    }

    @Test
    public void debugSaveCommandsWriteTheirFiles() throws Exception {
        // Each save switch is turned on before the session that should be recorded.
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_LOG, true);
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_WAKEUP_RECORD, true);
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_ASR_RECORD, true);
        // The wake-up session listening now was started before; the next one records.
        CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        settle();
        reply("你好音箱你是谁", "我是你的智能音箱。");
        File wakeUps = new File(dir(WakeUpAndAsrUtil.class, "wakeUpRecordDir"), "result.txt");
        File asr = new File(dir(WakeUpAndAsrUtil.class, "asrRecordDir"), "onlineAsrResult.txt");
        // The wait result isn't checked; the assertions below report the file content when they
        // fail.
        SpeakerHost.waitFor(() -> read(asr).endsWith("你是谁\n") && read(wakeUps).endsWith("0.0\t\ttrue\n"), 5000);
        // A wake-up line ends with the recording's .pcm name, then 0.0 and true, separated by
        // double tabs.
        assertTrue(read(wakeUps), read(wakeUps).endsWith(".pcm\t\t0.0\t\ttrue\n"));
        assertTrue(read(asr), read(asr).endsWith(".pcm\t\t你是谁\n"));
        File[] traces = dir(TraceLogger.class, "traceDir").listFiles();
        assertTrue(traces != null && traces.length > 0 && traces[0].getName().endsWith(".log"));
        // The trace line carries this JVM's process id, since the speaker runs in the test's own
        // process.
        String logged = ProcessHandle.current().pid() + "): status excute : NLU";
        SpeakerHost.waitFor(() -> read(traces[0]).contains(logged), 5000);
        assertTrue(read(traces[0]), read(traces[0]).contains(logged));
        // Switched off so later tests don't keep writing records and logs.
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_LOG, false);
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_WAKEUP_RECORD, false);
        CmdManager.getInstacne().excuteCmd(CmdType.DEBUG_SAVE_ASR_RECORD, false);
    }

    @Test
    public void wakeWordPausesTheMusicAndWakeUpResumesIt() throws Exception {
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        Music song = new Music();
        song.setTitle("晴天的风");
        song.setArtist("林小雨");
        song.setUrl(MusicCatalogueServer.start().mediaUrl(1001));
        // Robolectric's media player needs media info for the URL: a 600000 ms duration and no
        // preparation delay, so the song can't end during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        MusicData list = new MusicData();
        list.setMode(MusicPlayMode.PLAY_LIST);
        list.setMusicList(Arrays.asList(song));
        IMusicService music = (IMusicService) voiceIM.getService(ServiceType.MUSIC_SERVICE);
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY_LIST, list);
        try {
            assertTrue(SpeakerHost.waitFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PLAYING, 30000));
            // The wake word alone pauses playback while the speaker listens.
            SpeechUnderstander.say("你好音箱");
            assertTrue(SpeakerHost.waitFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PAUSED, 30000));
            // No wake word is needed: the speaker is already listening, and the music resumes
            // after the reply.
            reply("北京天气怎么样", "北京今天晴，12到24度，北风3级");
            assertTrue(SpeakerHost.waitFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PLAYING, 30000));
        } finally {
            // Stopped in finally so playback doesn't carry into the next test.
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_STOP);
            SpeakerHost.waitFor(() -> music.getPlaybackStatus() != IMusicService.STATE_PLAYING, 30000);
        }
    }
}
