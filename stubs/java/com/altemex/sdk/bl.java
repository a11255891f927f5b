// Stand-in for the speech engine's synthesis state (obfuscated com.altemex.sdk.bl, not in the
// tree): l() = synthesized speech is playing. The synthesizer stand-in sets it.
package com.altemex.sdk;

public class bl {
    private static volatile boolean playing = false;

    public static boolean l() {
        return playing;
    }

    public static void setPlaying(boolean speaking) {
        playing = speaking;
    }
}
