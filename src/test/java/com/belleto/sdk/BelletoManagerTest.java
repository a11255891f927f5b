/*
 * Exercises the song-recognition manager end to end against a local recognition server that is
 * started fresh for each test and stopped in tearDown, covering streamed PCM chunks, whole audio
 * files and single PCM blocks. setUp saves the server's address through BelletoUtils.saveIp and
 * then builds the manager from a config whose listener turns every callback into a short string in
 * events. Streaming tests follow the order startRecognize, doRecognize chunks through feed, then
 * stopRecognize or cancel. Because results are posted to the main looper, each test reads events
 * only through await.
 */
package com.belleto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import belleto.BelletoServer;

import com.belleto.sdk.utils.BelletoMusicTrack;
import com.belleto.sdk.utils.BelletoUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Streaming, file and PCM-block song recognition against the local server (stubs/local/belleto). */
@RunWith(RobolectricTestRunner.class)
public class BelletoManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Listener callbacks append here in arrival order, as "success <name>", "fail <code>" or
     * "end"; tests clear it between the phases of one test.
     */
    private final List<String> events = new ArrayList<>();
    private BelletoServer server;
    private BelletoManager manager;

    @Before
    public void setUp() throws Exception {
        server = BelletoServer.start();
        Context context = RuntimeEnvironment.getApplication();
        BelletoUtils.saveIp(context, server.address());
        BelletoConfig config = new BelletoConfig();
        config.appkey = "key";
        config.appSecret = "secret";
        config.context = context;
        config.listener = new BelletoListener() {
            public void onRecognizeSuccess(BelletoMusicTrack[] tracks, String result) {
                // Only the first track's name is recorded, and that is all the assertions compare.
                events.add("success " + tracks[0].getName());
            }

            public void onRecognizeFail(int code, String message) {
                events.add("fail " + code);
            }

            public void onRecognizeEnd() {
                events.add("end");
            }
        };
        manager = new BelletoManager(config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void streamRecognizesReferenceAndMissesSilence() throws Exception {
        // A stream must be started before chunks are fed, and the test requires startRecognize to
        // report true.
        assertTrue(manager.startRecognize());
        feed(BelletoServer.referencePcm("song1.wav"));
        // The match comes while audio is still streaming, so both events are awaited before
        // stopRecognize is called.
        assertEquals(Arrays.asList("success Little Lantern", "end"), await(2)); // on a resume
        manager.stopRecognize();

        events.clear();
        assertTrue(manager.startRecognize());
        // An all-zero buffer is silence: 6 * 16000 = 96000 bytes, which feed sends as 80 chunks of
        // 1200 bytes.
        feed(new byte[6 * 16000]);
        manager.stopRecognize();
        // Unlike the first phase, silence yields its failure only once the stream is stopped, so
        // the await follows the stop.
        assertEquals(Arrays.asList("fail " + BelletoServer.NO_RESULT, "end"), await(2));
    }

    @Test
    public void streamStoppedAfterTheServerGaveUpEndsAndTheNextIsHeard() throws Exception {
        assertTrue(manager.startRecognize());
        feed(BelletoServer.referencePcm("unknown.wav"));
        Thread.sleep(1000); // the server has answered resume:false by now
        manager.stopRecognize();
        // The server's earlier give-up must still be reported exactly once at stop, as a no-result
        // failure followed by end.
        assertEquals(Arrays.asList("fail " + BelletoServer.NO_RESULT, "end"), await(2));

        events.clear();
        assertTrue(manager.startRecognize());
        feed(BelletoServer.referencePcm("song1.wav"));
        // A new session after a given-up one must still match, which shows the previous session
        // left no state behind.
        assertEquals(Arrays.asList("success Little Lantern", "end"), await(2));
    }

    @Test
    public void cancelStopsStream() throws Exception {
        assertTrue(manager.startRecognize());
        manager.cancel();
        // After cancel, doRecognize refuses audio and returns false, and only end is reported,
        // with neither success nor fail.
        assertFalse(manager.doRecognize(BelletoServer.referencePcm("song1.wav")));
        assertEquals(Arrays.asList("end"), await(1));
    }

    @Test
    public void lostServerAtStopIsReportedAsTransportError() throws Exception {
        assertTrue(manager.startRecognize());
        // Polls up to 250 times at 20 ms (about 5 s) until the server counts an open session, so
        // the stop below cuts a live connection instead of racing the connect.
        for (int i = 0; i < 250 && server.sessions() == 0; i++) {
            Thread.sleep(20);
        }
        server.stop();
        manager.stopRecognize();
        // Losing the server mid-session must surface as code 4002 followed by end.
        assertEquals(Arrays.asList("fail 4002", "end"), await(2));
    }

    @Test
    public void fileRecognizesMp3WavAndAac() throws Exception {
        // Each row holds the resource name, the temp file name, the MIME type the shadow retriever
        // will report and the expected title; the type comes from this table, not from the bytes,
        // so the WAV copied to c.m4a is presented as audio/mp4.
        String[][] files = {{"song2.mp3", "a.mp3", "audio/mpeg", "River Steps"},
                {"song3.wav", "b.wav", "audio/mpeg", "Hill Top Waltz"},
                {"song1.wav", "c.m4a", "audio/mp4", "Little Lantern"}};
        for (String[] f : files) {
            File file = tmp.newFile(f[1]);
            try (InputStream in = getClass().getResourceAsStream("/belleto/" + f[0])) {
                Files.write(file.toPath(), in.readAllBytes());
            }
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                    MediaMetadataRetriever.METADATA_KEY_MIMETYPE, f[2]);
            events.clear();
            // File recognition is expected to report a single success and no end event.
            manager.recognize_mp3(file.getPath());
            assertEquals(Arrays.asList("success " + f[3]), await(1));
        }
    }

    @Test
    public void pcmBlockRecognizesReference() throws Exception {
        byte[] pcm = BelletoServer.referencePcm("song3.wav");
        // Block recognition, like file recognition, reports only a success without a trailing end.
        manager.recognize_pcm(pcm, pcm.length, false);
        assertEquals(Arrays.asList("success Hill Top Waltz"), await(1));
    }

    @Test
    public void pcmBlockMissesUnknownTuneAndTooShortAudio() throws Exception {
        byte[] pcm = BelletoServer.referencePcm("unknown.wav");
        manager.recognize_pcm(pcm, pcm.length, false);
        // A 400-byte block is expected to fail with 4021; both results are awaited together and
        // must arrive in call order.
        manager.recognize_pcm(new byte[400], 400, false);
        assertEquals(Arrays.asList("fail " + BelletoServer.NO_RESULT, "fail 4021"), await(2));
    }

    private void feed(byte[] pcm) {
        // Splits the audio into 1200-byte chunks with a shorter last one, so 2500 bytes go out as
        // 1200, 1200 and 100; copyOfRange gives each chunk its own array.
        for (int i = 0; i < pcm.length; i += 1200) {
            manager.doRecognize(Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 1200)));
        }
    }

    /** Runs the main looper, where the manager posts its callbacks, until count events came. */
    private List<String> await(int count) throws InterruptedException {
        // Gives up after 500 rounds of 20 ms (about 10 s) and returns what arrived, so a timeout
        // shows as a failed equality rather than a hang; the final idle runs callbacks posted
        // after the last check, so an extra event is caught too.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }
}
