/*
 * Makes sure a TTS model file exists in a directory the caller gives, copying it from the app's
 * assets when the local copy is missing or does not match. A match needs the first read of up to
 * 256 bytes from each file, taken as trimmed text, to be equal, and the asset's available() count
 * to equal the local file length. Any exception during the check counts as a mismatch and leads to
 * a fresh copy. The single instance is created on the first getInstance call.
 */
package com.altemex.sdk;

import android.content.Context;

import com.altemex.common.FileUtil;
import com.altemex.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TtsModelManager {
    private static TtsModelManager instance;
    /**
     * Used both as the asset name and as the local file name.
     */
    private String modelName = "yzsttsmodel";

    public static TtsModelManager getInstance() {
        if (instance == null) {
            instance = new TtsModelManager();
        }
        return instance;
    }

    private boolean getModelFile(Context context, String dst, String filename) {
        // dst already ends with "/", since initModel appends it.
        File file = new File(dst + filename);
        Logger.debug("TtsModelData getModelFile: isUpdateModel");
        if (file.exists() && isModelUpToDate(context, file, filename)) {
            return true;
        }
        Logger.debug("TtsModelData getModelFile: getAssetsModelFlie invoked");
        return copyModelFromAssets(context, filename, file);
    }

    private boolean isModelUpToDate(Context context, File localModel, String assetsModelName) {
        boolean ret = false;
        String assetsVersion = "";
        String modelVersion = "";

        int assetSize = 0;
        long localSize = 0;
        InputStream is = null;
        try {

            is = context.getAssets().open(assetsModelName);
            // Taken before any read, so it reflects the whole asset.
            assetSize = is.available();
            Logger.debug("TtsModelData isUpdateModel: newSize: " + assetSize);
            byte[] buffer = new byte[256];
            // A single read may return fewer than 256 bytes, so the version text is whatever this
            // first chunk holds.
            int read = is.read(buffer, 0, buffer.length);
            if (read > 0) {
                assetsVersion = new String(buffer, 0, read).trim();
                Logger.debug("TtsModelData isUpdateModel: newVersion: " + assetsVersion);
            }

            // Closed here because is is reassigned next; the finally block closes whichever stream
            // is held when an exception hits.
            is.close();

            // This holds the length of the local file, and it is compared
            // against the asset size below.
            localSize = localModel.length();
            Logger.debug("TtsModelData isUpdateModel: oldSize: " + localSize);

            is = new FileInputStream(localModel);
            read = is.read(buffer, 0, buffer.length);
            // An empty local file makes read return -1, so the String constructor throws, the
            // catch returns false and the model is copied again.
            modelVersion = new String(buffer, 0, read).trim();
            Logger.debug("TtsModelData isUpdateModel: oldVersion: " + modelVersion);
            // Both must hold: with equal header text but a local file 100 bytes shorter than the
            // asset, this is false and the file is recopied.
            ret = (modelVersion.equals(assetsVersion) && (assetSize == localSize));

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("TtsModelData isUpdateModel: exception");
            ret = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    private boolean copyModelFromAssets(Context context, String source, File dest) {
        String dstPath = dest.getAbsolutePath();
        InputStream is = null;
        OutputStream writer = null;
        FileUtil.prepareFile(dstPath);
        try {
            is = context.getAssets().open(source);
            writer = new FileOutputStream(dest);
            // Copies in 8 KiB chunks until read returns -1.
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                writer.write(buffer, 0, len);
            }
            Logger.debug("TtsModelData getModelFile: getAssetsModelFlie success");
            // The finally block still runs after this return and closes both streams.
            return true;

        } catch (Exception e) {
            // A partly written file may remain; on the next call its size differs from the asset,
            // so it is copied again.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                    writer = null;
                } catch (IOException e) {
                }
            }
        }
        Logger.error("TtsModelData getModelFile: getAssetsModelFlie fail");
        return false;
    }

    public boolean initModel(Context context, String modelPath) {
        // Returns false only when the asset copy fails.
        if (false == getModelFile(context, modelPath + "/", modelName)) {
            Logger.error("TtsModelData initModel: ");
            return false;
        }
        return true;
    }


}
