// Stand-in for the speech engine's file helper (com.altemex.common, not in the tree): makes the
// parent directories of a file about to be written.
package com.altemex.common;

import java.io.File;

public class FileUtil {
    public static void prepareFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
