// Stand-in for the speech engine's native noise reducer (com.altemex.jni, native library not
// available): passes the audio through unchanged.
package com.altemex.jni;

public class NR {
    public byte[] process(byte[] data) {
        return data;
    }
}
