/*
 * Drives IAudioSourcePro through a scripted microphone. With no option, readData and writeData
 * hand back what readDataPro and writeDataPro give. With the NRON option, readData still delivers
 * every audio byte and turns the microphone's -1 into -9.
 */
package com.altemex.client;

import static org.junit.Assert.assertEquals;

import com.altemex.sdk.w;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAudioSourceProTest {

    /** A microphone giving the queued reads: byte counts, then -1 for the end of the speech. */
    static class Mic extends IAudioSourcePro {
        final LinkedBlockingQueue<Integer> reads = new LinkedBlockingQueue<Integer>();

        Mic(String option, Integer... reads) {
            super(option);
            this.reads.addAll(Arrays.asList(reads));
        }

        @Override
        public int readDataPro(byte[] buffer, int size) {
            // An empty queue sleeps 5 ms and reports 0 bytes, so a caller polling in a loop does
            // not spin.
            Integer n = reads.poll();
            if (n == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                return 0;
            }
            // Each delivered byte is 7, so the test can see that real audio arrived; max keeps -1
            // from filling anything.
            Arrays.fill(buffer, 0, Math.max(n, 0), (byte) 7);
            return n;
        }

        @Override
        public int writeDataPro(byte[] data, int size) {
            return size;
        }
    }

    @Test
    public void standardModeReadsTheMicrophoneDirectly() {
        Mic mic = new Mic(null, 640, -1);
        byte[] buffer = new byte[1200];
        assertEquals(640, mic.readData(buffer, 1200));
        assertEquals(-1, mic.readData(buffer, 1200));
        assertEquals(320, mic.writeData(new byte[320], 320));
    }

    @Test
    public void noiseReductionModePassesAudioAndTheEndMarker() {
        Mic mic = new Mic("NRON", 1200, 300, -1);
        w.setRecording(true);
        try {
            byte[] buffer = new byte[1200];
            int audio = 0;
            long deadline = System.currentTimeMillis() + 5000;
            int n = 0;
            // Reads until -9 or five seconds pass; zero-length reads in between are allowed, and
            // the two microphone reads of 1200 and 300 must add up to 1500.
            while (n != -9 && System.currentTimeMillis() < deadline) {
                n = mic.readData(buffer, 1200);
                if (n > 0) {
                    audio += n;
                    assertEquals(7, buffer[n - 1]);
                }
            }
            assertEquals(1500, audio);
            assertEquals(-9, n);
        } finally {
            // Runs in finally so the flag is cleared even when an assertion fails.
            w.setRecording(false);
        }
    }
}
