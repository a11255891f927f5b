// Stand-in for the fingerprint math of the native DClient library (shared by ShadowDClientSessionWrapper
// and the local recognition server BelletoServer): 16 bits per 32 ms frame of 8 kHz mono PCM16.
package belleto;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Fingerprint {
    static final int RATE = 8000, WIN = 512, HOP = 256, BANDS = 17;
    private static final double[] COS = new double[WIN], SIN = new double[WIN], HANN = new double[WIN];
    private static final int[] EDGE = new int[BANDS + 1];

    static {
        for (int i = 0; i < WIN; i++) {
            COS[i] = Math.cos(2 * Math.PI * i / WIN);
            SIN[i] = Math.sin(2 * Math.PI * i / WIN);
            HANN[i] = 0.5 - 0.5 * COS[i];
        }
        // Log-spaced bands from 300 to 3000 Hz, as FFT bin numbers.
        for (int b = 0; b <= BANDS; b++) {
            EDGE[b] = (int) Math.round(300 * Math.pow(10, (double) b / BANDS) * WIN / RATE);
        }
    }

    private Fingerprint() {
    }

    /** Two bytes per frame (after the first): the signs of the band-energy differences over time. */
    public static byte[] of(byte[] pcm, int len) {
        int samples = Math.min(len, pcm.length) / 2;
        int frames = samples < WIN ? 0 : (samples - WIN) / HOP + 1;
        if (frames < 2) {
            return null;
        }
        byte[] out = new byte[(frames - 1) * 2];
        double[] prev = null;
        double[] x = new double[WIN];
        for (int f = 0; f < frames; f++) {
            for (int i = 0; i < WIN; i++) {
                int p = (f * HOP + i) * 2;
                x[i] = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8)) * HANN[i];
            }
            double[] e = new double[BANDS];
            for (int b = 0; b < BANDS; b++) {
                for (int k = EDGE[b]; k < EDGE[b + 1]; k++) {
                    double re = 0, im = 0;
                    for (int i = 0; i < WIN; i++) {
                        re += x[i] * COS[(k * i) & (WIN - 1)];
                        im -= x[i] * SIN[(k * i) & (WIN - 1)];
                    }
                    e[b] += re * re + im * im;
                }
            }
            if (prev != null) {
                int bits = 0;
                for (int b = 0; b < 16; b++) {
                    if (e[b] - e[b + 1] - (prev[b] - prev[b + 1]) > 0) {
                        bits |= 1 << b;
                    }
                }
                out[(f - 1) * 2] = (byte) bits;
                out[(f - 1) * 2 + 1] = (byte) (bits >> 8);
            }
            prev = e;
        }
        return out;
    }

    /** The first seconds of a fingerprint; all of it when seconds <= 0. */
    public static byte[] head(byte[] fp, int seconds) {
        int n = seconds <= 0 ? fp.length : Math.min(fp.length, seconds * RATE / HOP * 2);
        byte[] out = new byte[n];
        System.arraycopy(fp, 0, out, 0, n);
        return out;
    }

    /** {bit error rate, frame offset of the query in the reference} at the best alignment. */
    public static double[] match(byte[] query, byte[] ref, int minFrames) {
        int q = query.length / 2, r = ref.length / 2;
        double[] best = {1, 0};
        for (int d = -(q - minFrames); d <= r - minFrames; d++) {
            int diff = 0, n = 0;
            for (int i = Math.max(0, -d); i < q && i + d < r; i++, n++) {
                diff += Integer.bitCount((query[2 * i] ^ ref[2 * (i + d)]) & 0xff)
                        + Integer.bitCount((query[2 * i + 1] ^ ref[2 * (i + d) + 1]) & 0xff);
            }
            if (n >= minFrames && diff / (16.0 * n) < best[0]) {
                best = new double[] {diff / (16.0 * n), d};
            }
        }
        return best;
    }

    /** Interleaved PCM16 to mono PCM16 at another rate (channel mean, linear interpolation). */
    public static byte[] resample(byte[] pcm, int srcRate, int dstRate, int channels) {
        int in = pcm.length / 2 / channels;
        int out = (int) ((long) in * dstRate / srcRate);
        double[] mono = new double[in + 1];
        for (int i = 0; i < in; i++) {
            for (int c = 0; c < channels; c++) {
                int p = (i * channels + c) * 2;
                mono[i] += (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8)) / (double) channels;
            }
        }
        mono[in] = in > 0 ? mono[in - 1] : 0;
        byte[] res = new byte[out * 2];
        for (int j = 0; j < out; j++) {
            double pos = (double) j * srcRate / dstRate;
            int i = (int) pos;
            int v = (int) Math.round(mono[i] + (mono[i + 1] - mono[i]) * (pos - i));
            res[2 * j] = (byte) v;
            res[2 * j + 1] = (byte) (v >> 8);
        }
        return res;
    }

    /** The sample bytes of a PCM16 RIFF/WAV stream. */
    public static byte[] readWav(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        data.skipBytes(12);
        while (true) {
            byte[] id = new byte[4];
            data.readFully(id);
            int size = Integer.reverseBytes(data.readInt());
            if ("data".equals(new String(id, "US-ASCII"))) {
                byte[] pcm = new byte[size];
                data.readFully(pcm);
                return pcm;
            }
            data.skipBytes(size);
        }
    }
}
