/*
 * Checks that home-control speech reaches the host's listeners. Each test registers a listener
 * that appends the command text and the original NLU JSON, with "net" or "local" in front for the
 * PureHccListener, to calls, and say() waits until calls has grown to the expected count. The
 * second test sets OPT_ONLY_SUPPORT_HCC before start and later removes the active network so the
 * offline grammar answers. stop() clears the option again before onDestory.
 */
package com.altemex.sim.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.altemex.client.SpeechUnderstander;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.hcc.HccData;
import com.altemex.sim.im.hcc.PureHccListener;
import com.altemex.sim.scene.SceneConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home control by voice reaches the host's HccListener, in HCC-only mode its PureHccListener. */
@RunWith(RobolectricTestRunner.class)
public class HccTest {
    /**
     * A thread-safe list, since listener callbacks and the test's polling may run on different
     * threads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private VoiceIM voiceIM;

    @After
    public void stop() {
        CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        SpeakerHost.waitFor(() -> false, 500);
        voiceIM.setOption(VoiceIM.OPT_ONLY_SUPPORT_HCC, false);
        voiceIM.onDestory();
    }

    @Test
    public void deviceCommandsReachTheHccListener() {
        voiceIM = SpeakerHost.start(SpeakerHost.create(null));
        // Each entry is "command-text NLU-json", which the regexes below match.
        voiceIM.setHccListener(data -> calls.add(data.getCmdText() + " " + data.getOriginalNLU()));
        int from = com.altemex.client.SpeechSynthesizer.getSpokenTexts().size();
        say("你好音箱打开客厅的灯", 1);
        say("把空调调到26度", 2); // the speaker listens on after a home-control command
        assertEquals(List.of("好的，打开客厅的灯", "好的，把空调调到26度"), SpeakerHost.spokenSince(from));
        // The entry itself is the failure message, so a mismatch shows the whole JSON.
        assertTrue(calls.get(0), calls.get(0).matches("打开客厅的灯 \\{.*setting\\.light.*ACT_OPEN.*客厅.*"));
        assertTrue(calls.get(1), calls.get(1).matches("把空调调到26度 \\{.*setting\\.ac.*ATTR_TEMPERATURE\",\"value\":\"26.*"));
    }

    @Test
    public void hccOnlyModeHandsEveryUtteranceToThePureHccListener() throws Exception {
        SpeakerHost.startServers(RuntimeEnvironment.getApplication());
        voiceIM = SpeakerHost.create(null);
        // The option and the listener are set between create and start.
        voiceIM.setOption(VoiceIM.OPT_ONLY_SUPPORT_HCC, true);
        voiceIM.setPureHccListener(new PureHccListener() {
            public void onHccNet(HccData data) {
                calls.add("net " + data.getCmdText() + " " + data.getOriginalNLU());
            }

            public void onHccLocal(HccData data) {
                calls.add("local " + data.getCmdText() + " " + data.getOriginalNLU());
            }
        });
        SpeakerHost.start(voiceIM);
        say("你好音箱打开卧室的灯", 1);
        assertTrue(calls.get(0), calls.get(0).matches("net 打开卧室的灯 \\{.*setting\\.light.*ACT_OPEN.*卧室.*"));
        say("你好音箱北京天气怎么样", 2);
        // In HCC-only mode a request that is not home control still reaches onHccNet, with an
        // error service and rc 1.
        assertTrue(calls.get(1), calls.get(1).matches("net 北京天气怎么样 \\{\"rc\":\"1\",\"service\":\"cn\\.\\w+\\.error\"}"));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        say("你好音箱关闭卧室的灯", 3); // offline grammar
        assertEquals("local 关闭卧室的灯 {\"service\":\"cn.gardario.setting\",\"text\":\"关闭卧室的灯\",\"keycode\":\"卧室的灯\"}",
                calls.get(2));
        // Speech the offline grammar cannot parse still arrives as a net call, with command text
        // "error" and an error service.
        say("你好音箱啦啦啦", 4);
        assertTrue(calls.get(3), calls.get(3).startsWith("net error {\"service\":\"cn.gardario.error\""));
    }

    /**
     * The parameter calls shadows the field, so the field is reached as this.calls; the wait is up
     * to 30 s for that many entries.
     */
    private void say(String text, int calls) {
        SpeechUnderstander.say(text);
        assertTrue(text, SpeakerHost.waitFor(() -> this.calls.size() >= calls, 30000));
        if (SceneConfig.restrictedMode) {
            // The host has done what it was asked and has the speaker wait for the wake word.
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        }
    }
}
