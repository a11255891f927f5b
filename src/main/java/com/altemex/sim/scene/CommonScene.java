/*
 * Builds the COMMON scene, whose only work here is to register the shared NLU, wakeup, TTS-text
 * and vocabulary-update statuses by constructing them. It sets no entry status, so execute() on
 * this scene does nothing.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.misc.NluStatus;
import com.altemex.sim.status.misc.TtsTextStatus;
import com.altemex.sim.status.misc.TtsTextThenWakeupStatus;
import com.altemex.sim.status.misc.UpdateVocabFinishTtsStatus;
import com.altemex.sim.status.misc.UpdateVocabStatus;
import com.altemex.sim.status.misc.UpdateVocabTtsStatus;
import com.altemex.sim.status.misc.WaitModeInitStatus;
import com.altemex.sim.status.misc.WakeupAnalyzeStatus;
import com.altemex.sim.status.misc.WakeupStatus;

public class CommonScene extends Scene {
    public CommonScene() {
        super(SceneType.COMMON);
    }

    @Override
    protected void createStatuses() {
        // Each constructor registers itself through BaseStatus, and StatusManager keeps the
        // instance; a type that is already registered keeps its first status.
        new NluStatus();
        new WaitModeInitStatus();
        new WakeupAnalyzeStatus();
        new WakeupStatus();
        new TtsTextThenWakeupStatus();
        new TtsTextStatus();
        new UpdateVocabTtsStatus();
        new UpdateVocabStatus();
        new UpdateVocabFinishTtsStatus();
    }
}
