// Stand-in for the native library "encryptor" (not in the tree): decryption hands its input back
// unchanged. Nothing is decoded; the local catalogue server stores its play URLs as plain text.
package standin.selvanix;

import com.selvanix.sdk.utils.Encryptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Encryptor.class)
public class ShadowEncryptor {

    @Implementation
    protected static byte[] decryption(byte[] input) {
        return input;
    }
}
