/*
 * Gives each installation a stable random UUID string kept in a file named INSTALLATION in the
 * app's files directory. The first call creates the file if it is absent, reads it back and caches
 * the text in a static field for the rest of the process. The method is synchronized, so
 * concurrent first calls do not both write the file.
 */
package com.altemex.sim.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class  InstallationId {
    private static String cachedId = null;

    /**
     * Any I/O failure is rethrown as a RuntimeException. The cache then stays null, so the next
     * call tries again.
     */
    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeNewId(installation);
                // The id is read back from the file even right after writing it, so the cached
                // value matches what later processes will read.
                cachedId = readText(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readText(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file and decodes it with the platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeNewId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        // A UUID string is plain ASCII, so encoding it with the default charset round-trips
        // through readText unchanged.
        out.write(id.getBytes());
        out.close();
    }
}
