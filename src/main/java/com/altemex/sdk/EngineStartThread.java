/*
 * Runs owner.startEngine on its own thread, reading engineParam and engineOption when run
 * executes, not at construction.
 */
package com.altemex.sdk;

class EngineStartThread extends Thread {
    final SpeechUnderstanderCore owner;

    EngineStartThread(SpeechUnderstanderCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startEngine(owner.engineParam, owner.engineOption);
    }
}
