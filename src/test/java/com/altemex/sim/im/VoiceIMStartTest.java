package com.altemex.sim.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.sim.SpeakerHost;
import com.altemex.sim.common.service.musicservice.MusicServiceImpl;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceIMStartTest {

    @Test
    public void startEndsInitAndRegistersTheServices() {
        final AtomicInteger initEnds = new AtomicInteger();
        VoiceIM voiceIM = SpeakerHost.start(new IMListener() {
            public void onIMInitEnd() {
                initEnds.incrementAndGet();
            }
            public void onTTSPlayStart() {}
            public void onTTSPlayEnd() {}
            public void onASRStart() {}
            public void onASRRecognizing() {}
            public void onASREnd(boolean result) {}
            public void onASRUpdateVolume(int vol) {}
            public void onWakeup(boolean isOK) {}
            public void onASRRecordingStop() {}
        });

        assertTrue(voiceIM.isInitFinished());
        assertEquals(1, initEnds.get());
        IService music = voiceIM.getService(ServiceType.MUSIC_SERVICE);
        assertTrue(music instanceof MusicServiceImpl);
        voiceIM.onDestory();
    }
}
