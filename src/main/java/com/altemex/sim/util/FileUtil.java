package com.altemex.sim.util;

import java.io.File;

public class FileUtil {
    /**
     * Deletes the directory with everything under it. Returns true when the directory is gone
     * afterwards (also when it did not exist).
     */
    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }
}
