/*
 * Tags which source produced an AsrResult; ERROR marks a failure.
 */
package com.altemex.sim.asr;

public enum ASRResultType {
    ERROR,
    ONLINE,
    LOCAL,
    FAKE_LOCAL,
    BELLETO,
}
