// Stand-in for the speech engine's lifecycle callback type (com.altemex.common, not in the tree).
package com.altemex.common;

public interface LifecycleCallbackInterface {
    void onFinish();
}
