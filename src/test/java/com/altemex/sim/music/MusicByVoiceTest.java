/*
 * Tests music by voice end to end. Each ask says the wake word plus a request, then runs the
 * speaker until a condition on spoken text, playback state or volume holds. setUp resets the
 * static SceneConfig flags, starts SpeakerHost's servers, installs LocalMedia and starts VoiceIM,
 * and tearDown unregisters the music service, interrupts, settles and destroys. Here the speaker
 * is advanced with SpeakerHost.runFor, and spoke searches the whole spoken history, so a text from
 * an earlier step also counts.
 */
package com.altemex.sim.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.media.AudioManager;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sdk.SpeechUnderstanderCore;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.music.IMusicService;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicListener;
import com.altemex.sim.im.music.MusicStatusListener;
import com.altemex.sim.scene.SceneConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import media.LocalMedia;

/** Music by voice: what the user says, what the speaker says and what the music service plays. */
@RunWith(RobolectricTestRunner.class)
public class MusicByVoiceTest {
    private final SpeakerHost.Events events = new SpeakerHost.Events(false);
    private VoiceIM voiceIM;
    private IMusicService music;

    @Before
    public void setUp() throws Exception {
        // A new app process: the scene flags as loaded (HCC-only mode clears them for the process).
        SceneConfig.restrictedMode = false;
        // Chained assignment sets all four flags true.
        SceneConfig.baseEnabled = SceneConfig.alertEnabled = SceneConfig.chatEnabled = SceneConfig.voiceEnabled = true;
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        LocalMedia.install();
        voiceIM = SpeakerHost.start(events);
        music = (IMusicService) voiceIM.getService(ServiceType.MUSIC_SERVICE);
    }

    @After
    public void tearDown() {
        voiceIM.unRegistService(ServiceType.MUSIC_SERVICE);
        CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        settle();
        voiceIM.onDestory();
    }

    /** Lets the speaker run until nothing has been said or reported for a while. */
    private void settle() {
        // The result is ignored; a speaker that never goes quiet within 20 seconds just lets the
        // test continue.
        SpeakerHost.runFor(events.quiet(), 20000);
    }

    /** Wakes the speaker with the text and lets it run until the condition holds. */
    private void ask(String text, Callable<Boolean> until) {
        settle();
        SpeechUnderstander.say("你好音箱" + text);
        boolean done = SpeakerHost.runFor(until, 30000);
        // On failure the message lists everything spoken so far.
        assertTrue(text + SpeechSynthesizer.getSpokenTexts(), done);
    }

    /**
     * Because the whole history is searched, a caller that needs a new occurrence counts the text
     * first, as withOptionSix does with Collections.frequency.
     */
    private boolean spoke(String text) {
        List<String> spoken = SpeechSynthesizer.getSpokenTexts();
        return spoken.contains(text);
    }

    private boolean playing(String title) {
        // Both the playing state and the current title must match.
        return music.getPlaybackStatus() == IMusicService.STATE_PLAYING && title.equals(music.getCurrMusicInfo().getTitle());
    }

    @Test
    public void playsTheSongOrChartAskedFor() {
        // Random songs come from the NLU result: the rule NLU picks them from its song table.
        ask("播放音乐", () -> music.getPlaybackStatus() == IMusicService.STATE_PLAYING
                && spoke("为你播放" + music.getCurrMusicInfo().getArtist() + "的" + music.getCurrMusicInfo().getTitle()));
        ask("播放陈星河的夜空", () -> spoke("为你播放陈星河的夜空") && playing("夜空"));
        ask("播放排行榜", () -> playing("晴天的风"));
        // A song the catalogue doesn't have gets the not-found reply instead of playback.
        ask("播放赵青的晴天", () -> spoke("没有找到你要的歌曲，换一首吧"));
    }

    @Test
    public void withOptionSixTheSongsAreTheNluResultsOwn() {
        // The rule NLU's song table holds this song, but not the one the search would find next.
        voiceIM.setOption(VoiceIM.OPT_ACTIVATE_NLU_RESULT, true);
        try {
            ask("播放林小雨的海边的信", () -> spoke("为你播放林小雨的海边的信") && playing("海边的信"));
            // Misses are counted first so the second ask passes only on a new not-found reply.
            int misses = Collections.frequency(SpeechSynthesizer.getSpokenTexts(), "没有找到你要的歌曲，换一首吧");
            ask("播放陈星河的夜空", () -> Collections.frequency(SpeechSynthesizer.getSpokenTexts(), "没有找到你要的歌曲，换一首吧") > misses);
        } finally {
            // Reset in finally so later tests search again.
            voiceIM.setOption(VoiceIM.OPT_ACTIVATE_NLU_RESULT, false);
        }
    }

    @Test
    public void aSongThatCanNotBeLookedUpIsReported() {
        // No URL and an id that the catalogue does not have.
        Music gone = new Music();
        gone.setAudioId("9999");
        gone.setTitle("旧歌");
        gone.setArtist("陈星河");
        gone.setDataSource("cn.gardario.music");
        // Queues and plays directly through MusicPlayUtils, with no voice request.
        MusicPlayUtils.getInstance().setQueue(Collections.singletonList(gone));
        MusicPlayUtils.getInstance().play();
        assertTrue(SpeechSynthesizer.getSpokenTexts().toString(), SpeakerHost.runFor(() -> spoke("歌曲获取失败"), 30000));
    }

    private int volume() {
        // Reads the music stream's volume from Robolectric's audio manager.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void controlsWhatPlays() {
        ask("我要听睡前故事", () -> playing("小熊找月亮"));
        ask("下一首", () -> playing("会唱歌的树"));
        ask("上一首", () -> playing("小熊找月亮"));
        // Position is in milliseconds, so 30000 is the thirty seconds asked for.
        ask("快进三十秒", () -> music.getCurrMusicInfo().getCurPostion() >= 30000);
        ask("暂停", () -> spoke("已暂停") && music.getPlaybackStatus() == IMusicService.STATE_PAUSED);
        ask("继续播放", () -> playing("小熊找月亮"));
        // Louder and quieter are checked relative to the starting volume, one step each.
        int start = volume();
        ask("大声点", () -> volume() == start + 1);
        ask("小声点", () -> volume() == start);
        // The expected levels run on a 0 to 15 scale: 五 gives 8, mute gives 1 rather than 0,
        // unmute returns to 8, maximum is 15 and minimum 1.
        ask("音量调到五", () -> volume() == 8);
        ask("静音", () -> volume() == 1);
        ask("取消静音", () -> volume() == 8);
        ask("音量调到最大", () -> volume() == 15);
        ask("最小音量", () -> volume() == 1);
        // Play modes: single loop is 2, shuffle 4, list loop 1.
        ask("单曲循环", () -> music.getPlayMode() == 2);
        ask("随机播放", () -> music.getPlayMode() == 4);
        ask("列表循环", () -> music.getPlayMode() == 1);
        ask("停止", () -> spoke("已停止播放") && music.getPlaybackStatus() != IMusicService.STATE_PLAYING);
    }

    @Test
    public void commandWordsActWhilePlayingAndTheSongIsNamed() {
        ask("我要听睡前故事", () -> playing("小熊找月亮"));
        settle();
        // While music plays, command words work without the wake word.
        SpeechUnderstander.say("下一首");
        assertTrue(SpeakerHost.runFor(() -> playing("会唱歌的树"), 30000));
        ask("这是什么歌", () -> spoke("正在播放小林的会唱歌的树"));
        ask("这是谁唱的", () -> spoke("这首歌是小林的会唱歌的树"));
        settle();
        SpeechUnderstander.say("暂停");
        assertTrue(SpeakerHost.runFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PAUSED, 30000));
    }

    @Test
    public void playsAProgrammeToItsLastEpisodeFetchingTheNextOnes() {
        final List<String> started = new CopyOnWriteArrayList<>();
        // Records the title of each episode as it starts.
        music.registMusicListener(new MusicListener() {
            public void onMusicListChanged(List<Music> musicList) { }
            public void onMusicStart(Music musicInfo, int playIndex) { started.add(musicInfo.getTitle()); }
            public void onMusicEnd(Music musicInfo) { }
            public void onMusicPrepare(Music musicInfo, int playIndex) { }
        });
        // Episode 30 is past the programme's end, so it is reported as missing.
        ask("我要听成语故事第30集", () -> spoke("没有找到成语故事的第30集"));
        // Starting at episode 19, playback moves on to 22, the last, and then reports everything
        // played; the list grows to 22 entries as the next ones are fetched.
        ask("我要听成语故事第19集", () -> spoke("已经全部播放完了"));
        assertEquals(Arrays.asList("第19集", "第20集", "第21集", "第22集"), started);
        assertEquals(22, music.getCurrMusicList().size());
        ask("我要听成语故事第21集", () -> playing("第21集"));
    }

    @Test
    public void offlineCommandsPlayLocalMusicAndMediaChangesUpdateTheVocabulary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Offline from here on, so the requests use the local library.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ask("播放本地音乐", () -> spoke("没有找到本地歌曲"));
        LocalMedia.addSong(app, "晴天的风", "林小雨", 2);
        LocalMedia.addSong(app, "远方", "王朗", 2);
        // A title "artist-song" gives the song's own name; an unknown artist gives none.
        LocalMedia.addSong(app, "王朗-海边", "王朗", 2);
        LocalMedia.addSong(app, "雨天", "<unknown>", 2);
        // The scanner-finished broadcast makes the speaker reread local media and report the
        // update.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(app.getFilesDir())));
        assertTrue(SpeakerHost.runFor(() -> spoke("本地歌曲更新完成"), 30000));
        // 王朗 appears once though two songs have him, the unknown artist adds nothing, and the
        // order is compared exactly.
        assertEquals(Arrays.asList("林小雨", "王朗"), SpeechUnderstanderCore.getVocabulary().get("<ARTIST>"));
        assertEquals(Arrays.asList("晴天的风", "海边", "远方", "雨天"), SpeechUnderstanderCore.getVocabulary().get("<SONGNAME>"));
        ask("播放本地音乐", () -> spoke("为你播放本地歌曲，林小雨的晴天的风") && playing("晴天的风"));
        ask("播放远方", () -> playing("远方"));
        ask("播放林小雨的歌", () -> playing("晴天的风"));
    }

    @Test
    public void theMusicServiceReportsWhatPlaysAndPausesOnItsCommandIntent() {
        final List<String> reported = new CopyOnWriteArrayList<>();
        // One local class receives both list and status callbacks.
        class Reports implements MusicListener, MusicStatusListener {
            public void onMusicListChanged(List<Music> musicList) { reported.add("list " + musicList.size()); }
            public void onMusicStart(Music musicInfo, int playIndex) { reported.add("start " + musicInfo.getTitle()); }
            public void onMusicEnd(Music musicInfo) { }
            public void onMusicPrepare(Music musicInfo, int playIndex) { reported.add("prepare " + musicInfo.getTitle()); }
            public void onStatusChanged(int status) { reported.add("status " + status); }
            public void onPlayModeChanged(int playMode) { }
        }
        music.registMusicListener(new Reports());
        // The status reaches the listener apart from the play state read here, so it may come later.
        ask("播放陈星河的夜空", () -> playing("夜空") && reported.contains("status 3"));
        assertEquals("陈星河", music.getCurrMusicInfo().getArtist());
        assertEquals(1, music.getCurrMusicList().size());
        // A single requested song plays in mode 2, the same value single loop gives.
        assertEquals(2, music.getPlayMode());
        // containsAll ignores order, since the status may be reported after the other callbacks.
        assertTrue(reported.toString(), reported.containsAll(Arrays.asList("list 1", "prepare 夜空", "start 夜空", "status 3")));

        // Headphones unplugged: the service is sent its pause command, as the system delivers it
        // (again while the short song restarts for its loop, when nothing plays).
        Context app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Broadcasts up to 50 times, letting the speaker run 100 ms after each, and drains started
        // services until one carries the music command action; the others are discarded.
        for (int i = 0; i < 50 && started == null; i++) {
            app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            SpeakerHost.runFor(() -> false, 100);
            do {
                started = shadowOf((Application) app).getNextStartedService();
            } while (started != null && !"cn.gardario.smartsoundbox.music.ACTION_CMD".equals(started.getAction()));
        }
        assertEquals("CMD_PAUSE", started.getStringExtra("CMD_NAME"));
        // Robolectric doesn't run started services by itself, so the intent is handed to the
        // service's controller with flags 0 and start id 1.
        SpeakerHost.musicService.withIntent(started).startCommand(0, 1);
        assertTrue(SpeakerHost.runFor(() -> music.getPlaybackStatus() == IMusicService.STATE_PAUSED, 5000));
    }
}
