// Stand-in for the speech engine's listener marker type (com.altemex.common, not in the tree).
package com.altemex.common;

public interface CommonListener {
}
