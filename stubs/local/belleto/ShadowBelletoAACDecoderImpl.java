// Stand-in for the native AAC decoder (libdecodeaac.so, absent here) behind BelletoAACDecoderImpl:
// a Robolectric shadow that reads a PCM16 WAV file standing in for the AAC/M4A file.
package belleto;

import com.brirebex.musicclient.nativemethod.BelletoAACDecoderImpl;
import com.brirebex.musicclient.nativemethod.BelletoMP3DecoderImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BelletoAACDecoderImpl.class, isInAndroidSdk = false)
public class ShadowBelletoAACDecoderImpl {

    /**
     * Java code cannot change the Integer arguments, so the caller reads back sr and cn as passed
     * (48000 Hz, 2 channels): the PCM is delivered in that form.
     */
    @Implementation
    protected static byte[] native_decode(String filePath, int length, Integer sr, Integer cn,
            boolean ignoreLimitedLength) {
        BelletoMP3DecoderImpl wav = new BelletoMP3DecoderImpl();
        byte[] pcm = wav.decodeFile(filePath, length, ignoreLimitedLength);
        if (pcm == null) {
            return null;
        }
        byte[] mono = Fingerprint.resample(pcm, wav.getSampleRate(), sr, wav.getChannelsNum());
        byte[] out = new byte[mono.length * cn];
        for (int i = 0; i < mono.length / 2; i++) {
            for (int c = 0; c < cn; c++) {
                out[(i * cn + c) * 2] = mono[2 * i];
                out[(i * cn + c) * 2 + 1] = mono[2 * i + 1];
            }
        }
        return out;
    }
}
