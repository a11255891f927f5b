/*
 * Starts VoiceIM's HTTP server on port 58080 without starting the speaker and checks its replies
 * through HttpURLConnection. get retries while the server is still coming up; after stopServer the
 * test keeps connecting until one is refused, and fails if the server still answers.
 */
package com.altemex.sim.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Build;

import com.altemex.sim.SpeakerHost;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.userinfo.DeviceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundBoxServerTest {

    /**
     * getResponseCode sends the request, so a refused connection fails here; it is retried every
     * 100 ms, and the 51st failure is rethrown.
     */
    private static HttpURLConnection get(String path) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:58080" + path).openConnection();
            try {
                c.getResponseCode();
                return c;
            } catch (IOException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    private static String body(InputStream in) {
        // The \A delimiter makes the whole stream a single token, so next returns the full body.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void rootGivesTheDeviceInfoAndOtherPathsNotFound() throws Exception {
        // Built with SpeakerHost.prepare and never started, so only the server runs.
        VoiceIM voiceIM = new VoiceIM(SpeakerHost.KEY, SpeakerHost.SECRET, SpeakerHost.prepare());
        voiceIM.startServer();
        try {
            HttpURLConnection root = get("/");
            assertEquals(200, root.getResponseCode());
            assertEquals("soundbox", root.getHeaderField("Server"));
            assertNotNull(root.getHeaderField("Date"));
            assertEquals(DeviceId.getDeviceId(), root.getHeaderField("Device-Id"));
            assertEquals(Build.VERSION.RELEASE, root.getHeaderField("Platform"));
            JsonObject info = new JsonParser().parse(body(root.getInputStream())).getAsJsonObject();
            assertEquals(DeviceId.getDeviceId(), info.get("deviceId").getAsString());
            assertEquals(voiceIM.getVersionName(), info.get("soundboxVersion").getAsString());

            HttpURLConnection other = get("/nothing");
            assertEquals(404, other.getResponseCode());
            assertEquals("soundbox", other.getHeaderField("Server"));
            // A 404 body is read from the error stream because getInputStream throws for error
            // codes.
            assertEquals("Not found", body(other.getErrorStream()));
        } finally {
            voiceIM.stopServer();
        }
        try {
            // Tries for about five seconds; the first refused connection ends the test as passed.
            for (int i = 0; i < 50; i++) {
                new URL("http://127.0.0.1:58080/").openConnection().getInputStream().close();
                Thread.sleep(100);
            }
            fail("still answering after stopServer");
        } catch (IOException refused) {
            // stopped
        }
    }
}
