// Stand-in for the speech engine's native far-field processor (com.altemex.jni, native library
// not available): passes the audio through unchanged.
package com.altemex.jni;

public class AWPE {
    public byte[] process(byte[] data) {
        return data;
    }
}
