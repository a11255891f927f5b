// Stand-in for the speech engine's listener marker type (com.altemex.sdk, not in the tree).
package com.altemex.sdk;

public interface SdkListener {
}
