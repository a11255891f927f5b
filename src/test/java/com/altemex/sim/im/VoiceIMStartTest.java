/*
 * Checks VoiceIM startup, restart and option handling under Robolectric, using SpeakerHost to
 * create and start the speaker and its Events recorder to count callbacks such as initEnd. Each
 * speech check first takes the spoken-text count, acts, then waits on SpeakerHost.spokenSince from
 * that index, so earlier speech can't satisfy it. The tests share process-wide state such as
 * connectivity, options and the command manager, so options and network changes are put back after
 * use, in finally blocks where an assertion could fail midway.
 */
package com.altemex.sim.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.musicservice.MusicServiceImpl;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.im.hcc.PureHccListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceIMStartTest {
    /**
     * One recorder serves every start within a test, so its counts add up across restarts; that is
     * why the second start waits for initEnd to reach 2.
     */
    private final SpeakerHost.Events events = new SpeakerHost.Events(false);

    /**
     * Polls up to 30 seconds for the text among what was spoken from index from on, and returns
     * false on timeout so callers can assert on it.
     */
    private static boolean said(int from, String text) {
        return SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(from).contains(text), 30000);
    }

    @Test
    public void startEndsInitRegistersTheServicesAndStartsAgainAfterDestroy() {
        VoiceIM voiceIM = SpeakerHost.start(events);
        assertTrue(voiceIM.isInitFinished());
        // The ready flag is set just before the listeners are told, on the init thread.
        assertTrue(SpeakerHost.waitFor(() -> events.count("initEnd") == 1, 5000));
        assertTrue(voiceIM.getService(ServiceType.MUSIC_SERVICE) instanceof MusicServiceImpl);
        // Both are fixed literals, so a version change must update them together.
        assertEquals("1.2.11", voiceIM.getVersionName());
        assertEquals(102110, voiceIM.getVersionCode());
        // Destroying clears the ready flag, which lets the same host start a fresh instance below.
        voiceIM.onDestory();
        assertFalse(voiceIM.isInitFinished());

        voiceIM = SpeakerHost.start(events);
        assertTrue(SpeakerHost.waitFor(() -> events.count("initEnd") == 2, 5000));
        // Marks the spoken list before the request so only this reply can satisfy said.
        int from = SpeechSynthesizer.getSpokenTexts().size();
        SpeechUnderstander.say("你好音箱你是谁");
        assertTrue(said(from, "我是你的智能音箱。"));
        voiceIM.onDestory();
    }

    @Test
    public void initWithTtsSpeaksTheNetworkStateAndWaitNetTimeWaitsForTheNetwork() {
        // create leaves the speaker unstarted, so the option is in place when init runs.
        VoiceIM voiceIM = SpeakerHost.create(events);
        voiceIM.setOption(VoiceIM.OPT_INIT_WITH_TTS, true);
        int from = SpeechSynthesizer.getSpokenTexts().size();
        SpeakerHost.start(voiceIM);
        assertTrue(said(from, "网络已连接"));
        // Reset before destroying so the next start in this test, and later tests, begin without
        // the init announcement.
        voiceIM.setOption(VoiceIM.OPT_INIT_WITH_TTS, false);
        voiceIM.onDestory();

        // Keeps the real active network so the finally block can restore it; setting null makes
        // the device look offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            voiceIM = SpeakerHost.create(events);
            voiceIM.setOption(VoiceIM.OPT_WAIT_NET_CONNECT_TIME, 1500);
            long start = System.currentTimeMillis();
            from = SpeechSynthesizer.getSpokenTexts().size();
            SpeakerHost.start(voiceIM);
            // With no network appearing, start blocks for the whole wait, so at least 1500 ms pass
            // before it returns.
            assertTrue(System.currentTimeMillis() - start >= 1500);
            assertTrue(said(from, "网络连接失败"));
        } finally {
            // Reset in finally so a failed assertion doesn't leave every later start waiting for
            // the network.
            voiceIM.setOption(VoiceIM.OPT_WAIT_NET_CONNECT_TIME, 0);
            shadowOf(cm).setActiveNetworkInfo(network);
            voiceIM.onDestory();
        }
    }

    @Test
    public void customNluGetsTheTextFirstAndHccOnlyModeHandsRequestsToTheHost() throws Exception {
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        VoiceIM voiceIM = SpeakerHost.start(events);
        final List<String> texts = new ArrayList<>();
        // The custom NLU receives the text without the wake word; returning true for 开门 takes that
        // request away from the normal path, so the host must answer it, while false for 你是谁 lets
        // the normal reply through.
        voiceIM.setCustomNLU(data -> {
            texts.add(data.getASRText());
            return data.getASRText().equals("开门");
        });
        int from = SpeechSynthesizer.getSpokenTexts().size();
        SpeechUnderstander.say("你好音箱开门");
        // The result isn't checked here; the assertion on texts below catches a miss.
        SpeakerHost.waitFor(() -> texts.size() == 1, 30000);
        // Answers as the host would: the text is spoken and the speaker returns to wake-up.
        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, "门开了");
        assertTrue(said(from, "门开了"));
        // The next request comes once the speaker waits for its wake word again.
        SpeakerHost.waitFor(events.quiet(), 20000);
        SpeechUnderstander.say("你好音箱你是谁");
        assertTrue(said(from, "我是你的智能音箱。"));
        assertEquals(Arrays.asList("开门", "你是谁"), texts);
        // Cleared so the HCC part below runs without the custom NLU.
        voiceIM.setCustomNLU(null);

        final List<String> hcc = new ArrayList<>();
        voiceIM.setPureHccListener(new PureHccListener() {
            public void onHccNet(HccData data) {
                hcc.add("net " + data.getCmdText());
            }
            public void onHccLocal(HccData data) {
                hcc.add("local " + data.getCmdText());
            }
        });
        // In HCC-only mode the request goes to the listener instead of being answered, and the
        // expected entry is tagged as a net command.
        voiceIM.setOption(VoiceIM.OPT_ONLY_SUPPORT_HCC, true);
        try {
            SpeechUnderstander.say("你好音箱打开客厅的灯");
            assertTrue(SpeakerHost.waitFor(() -> !hcc.isEmpty(), 30000));
            assertEquals("net 打开客厅的灯", hcc.get(0));
            // The host answers and the speaker goes back to waiting for the wake word.
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, "灯已打开");
            assertTrue(said(from, "灯已打开"));
            SpeakerHost.waitFor(events.quiet(), 20000);
        } finally {
            // Reset in finally so a failure doesn't leave later requests routed to the listener.
            voiceIM.setOption(VoiceIM.OPT_ONLY_SUPPORT_HCC, false);
        }
        // from must move here: 我是你的智能音箱。 was already spoken after the old mark, so said would pass
        // at once.
        from = SpeechSynthesizer.getSpokenTexts().size();
        SpeechUnderstander.say("你好音箱你是谁");
        assertTrue(said(from, "我是你的智能音箱。"));
        voiceIM.onDestory();
    }
}
