// Stand-in for the speech engine's recorder state (obfuscated com.altemex.sdk.w, not in the tree):
// l() = the recorder is running, m() = a new session is pending, c(b) sets the pending flag. The
// understander stand-in sets the running flag while a session listens.
package com.altemex.sdk;

public class w {
    private static volatile boolean recording = false;
    private static volatile boolean newSession = true;

    public static boolean l() {
        return recording;
    }

    public static boolean m() {
        return newSession;
    }

    public static void c(boolean pending) {
        newSession = pending;
    }

    public static void setRecording(boolean running) {
        recording = running;
    }
}
