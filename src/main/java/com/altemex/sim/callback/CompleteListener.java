/*
 * Callback fired once some piece of work has finished.
 */
package com.altemex.sim.callback;

public interface CompleteListener {
    void onComplete();
}
