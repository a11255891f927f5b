/*
 * Tests voice messages through the VOICE_MSG commands and IVoiceMessageService. start() creates
 * VoiceIM, makes the media shadow give every file 300 ms with no prepare delay, and takes the
 * service. The first test records two messages, then plays, skips and stops, comparing every
 * spoken line in order. The second fills the record table directly through VoiceMessageDao and
 * checks how many rows the service lists and in what order.
 */
package com.altemex.sim.common.service.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.message.IVoiceMessageService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Voice messages through the VOICE_MSG commands and IVoiceMessageService. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private VoiceIM voiceIM;
    private IVoiceMessageService service;

    @Before
    public void start() {
        voiceIM = SpeakerHost.start(SpeakerHost.create(null));
        // The device plays any recorded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        service = (IVoiceMessageService) voiceIM.getService(ServiceType.VOICE_MESSAGE_SERVICE);
    }

    @After
    public void stop() {
        voiceIM.unRegistService(ServiceType.VOICE_MESSAGE_SERVICE);
        voiceIM.onDestory();
    }

    @Test
    public void recordTwoThenListPlaySkipAndStop() {
        CmdManager cmds = CmdManager.getInstacne();
        int from = SpeechSynthesizer.getSpokenTexts().size();
        // With nothing recorded yet this gives the first spoken line, the no-messages reply.
        cmds.excuteCmd(CmdType.VOICE_MSG_PLAY);
        said(from, 1);
        for (int i = 1; i <= 2; i++) {
            final int n = i;
            cmds.excuteCmd(CmdType.VOICE_MSG_RECORD);
            // The message is already listed while recording is still going, so the count reaches n
            // before the stop command.
            assertTrue(SpeakerHost.waitFor(() -> service.getAllVoiceMsg().size() == n, 30000));
            cmds.excuteCmd(CmdType.VOICE_MSG_STOP_RECORD);
            assertTrue(SpeakerHost.waitFor(() -> !service.isVoiceMsgRecording(), 30000));
        }
        assertTrue(service.hasVoiceMessage());

        cmds.excuteCmd(CmdType.VOICE_MSG_PLAY);
        // Five so far: the no-messages reply, two record prompts, the summary and the first
        // message.
        said(from, 5);
        cmds.excuteCmd(CmdType.VOICE_MSG_NEXT_RECORD);
        said(from, 6);
        cmds.excuteCmd(CmdType.VOICE_MSG_PRE_RECORD);
        List<String> said = said(from, 7);
        assertTrue(service.isVoiceMsgPlaying());
        cmds.excuteCmd(CmdType.VOICE_MSG_STOP_PLAY);
        assertTrue(SpeakerHost.waitFor(() -> !service.isVoiceMsgPlaying(), 30000));
        // The regex drops each message's time of day, so the expected string does not depend on
        // the clock.
        assertEquals("没有留言|请在提示音后开始留言|请在提示音后开始留言|你有2条留言，其中2条新留言|第1条|第2条|第1条",
                String.join("|", said).replaceAll("，今天\\d\\d:\\d\\d的新留言", ""));
    }

    @Test
    public void theRecordTableKeepsTheTenNewest() {
        // Eleven rows with record_time 1000 to 1010.
        for (int i = 0; i < 11; i++) {
            ContentValues values = new ContentValues();
            values.put("record_path", "/sdcard/" + i + ".aac");
            values.put("record_time", 1000L + i);
            values.put("record_status", 0);
            VoiceMessageDao.getInstance().insert(values);
        }
        List<VoiceMessage> all = service.getAllVoiceMsg();
        // Newest first, index 9 is the tenth newest, 1001; the row with 1000 is the one dropped.
        assertEquals(10, all.size());
        assertEquals(1001L, all.get(9).getRecordTime()); // newest first, the oldest evicted
    }

    /** Waits until the speaker has said count texts since from, and gives them. */
    private static List<String> said(int from, int count) {
        // After up to 30 s it returns whatever was said, even if it is fewer.
        SpeakerHost.waitFor(() -> SpeakerHost.spokenSince(from).size() >= count, 30000);
        return SpeakerHost.spokenSince(from);
    }
}
