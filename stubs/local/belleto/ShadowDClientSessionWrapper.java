// Stand-in for the native library DClient (libDClient.so, absent here) behind DClientSessionWrapper:
// a Robolectric shadow of its native methods. Sessions buffer 8 kHz mono PCM16 and fingerprint it
// with Fingerprint; niceEnc/niceDec are the identity; genSig is an MD5 hex digest.
package belleto;

import com.brirebex.musicclient.nativemethod.DClientSessionWrapper;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DClientSessionWrapper.class, isInAndroidSdk = false)
public class ShadowDClientSessionWrapper {
    private static final AtomicLong IDS = new AtomicLong();
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    @Implementation
    protected long native_dclient_init() {
        return IDS.incrementAndGet();
    }

    @Implementation
    protected void native_dclient_finalizer(long sessionId) {
        pcm.reset();
    }

    /** The fingerprint here has fixed parameters, so the server's config changes nothing. */
    @Implementation
    protected void native_dclient_set_config(long sessionId, int[] config) {
    }

    /** The type guards live in the Java wrapper; encode answers by its own type argument. */
    @Implementation
    protected void native_dclient_set_type(long sessionId, int type) {
    }

    @Implementation
    protected void native_dclient_set_log_status(int status) {
    }

    @Implementation
    protected int native_dclient_resume(long sessionId, byte[] audio8kData, int dataLen) {
        pcm.write(audio8kData, 0, Math.min(dataLen, audio8kData.length));
        return 0;
    }

    /** Every encode reads all buffered audio, so the end of a recording needs no flush. */
    @Implementation
    protected void native_dclient_stop(long sessionId) {
    }

    @Implementation
    protected byte[] native_dclient_get_all_wav_data(long sessionId) {
        return pcm.toByteArray();
    }

    @Implementation
    protected int native_dclient_get_all_wav_data_len(long sessionId) {
        return pcm.size();
    }

    /** Type 0: fingerprint of the first duration seconds (all when 0). Type 1 (humming): none. */
    @Implementation
    protected byte[] native_dclient_encode(long sessionId, int type, int duration) {
        byte[] fp = type == 0 ? Fingerprint.of(pcm.toByteArray(), pcm.size()) : null;
        return fp == null ? null : Fingerprint.head(fp, duration);
    }

    @Implementation
    protected static byte[] native_resample(byte[] pcm16Data, int srcSamplerate, int desSamplerate,
            int nChannels, boolean isLast) {
        return Fingerprint.resample(pcm16Data, srcSamplerate, desSamplerate, nChannels);
    }

    @Implementation
    protected static String native_gen_sig(String dataToEncoding) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(dataToEncoding.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The callers pass the byte length of the PCM as the second argument. */
    @Implementation
    protected static byte[] native_gen_nice_matrix(byte[] dataToEncoding, int version, int[] config) {
        return Fingerprint.of(dataToEncoding, version);
    }

    @Implementation
    protected static byte[] native_nice_enc(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen) {
        return Arrays.copyOf(dataToEncoding, dataToEncodingLen);
    }

    @Implementation
    protected static byte[] native_nice_dec(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen) {
        return Arrays.copyOf(dataToEncoding, dataToEncodingLen);
    }

    /** The first lenOfData seconds of a matrix, all of it when lenOfData is 0 or less. */
    @Implementation
    protected static byte[] native_split_fd(byte[] dataToEncoding, int lenOfData) {
        return Fingerprint.head(dataToEncoding, lenOfData);
    }
}
