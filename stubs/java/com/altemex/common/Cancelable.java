// Stand-in for the speech engine's cancel callback type (com.altemex.common, not in the tree).
package com.altemex.common;

public interface Cancelable {
    void cancel();
}
