// Stand-in for the speech engine's URL encoder (com.altemex.common, not in the tree). The URLs it
// gets are already encoded by Signer.buildQueryUrl, so it hands them on; the suffix is appended.
package com.altemex.common;

public class UrlEncoder {
    public static String encode(String url) {
        return url;
    }

    public static String encodeWithSuffix(String url, String suffix) {
        return url + suffix;
    }
}
