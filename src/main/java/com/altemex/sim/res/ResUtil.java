/*
 * Static access point for the SIM resources. Call initContext first, because every path and asset
 * lookup goes through the stored context; then init copies the assets sim tree into the app's
 * files directory, lists the files under sim/res, and parses them with ResParser. The string
 * getters then read from that parser, and the stream and descriptor helpers open the copied files
 * under files/sim.
 */
package com.altemex.sim.res;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 资源文件获取类
 */
public class ResUtil {

    private static final String SIM_DIR = "sim";
    private static final String RES_DIR = "res";
    private static final String SIM_RES_DIR = "sim/res";

    /**
     * Null until initContext runs; the path methods dereference it directly.
     */
    private static Context mContext;

    /**
     * Null until init runs, so getString and getStringArray throw before then.
     */
    private static ResParser mResParser;

    public static void init(boolean isOverWrite) {
        // The copy must finish before parsing, because ResParser reads the copied files, not the
        // assets.
        copySIMAssetsFile(SIM_DIR, isOverWrite);
        mResParser = new ResParser(getStringResName());
        mResParser.parser();
    }

    public static void initContext(Context context) {
        mContext = context;
    }

    public static String getString(int resId) {
        String val = mResParser.getString(resId);
        return val;
    }

    /**
     * Scans every nested class of R for a field with this name and returns the string for the
     * first match. The id is always looked up in the string table, whichever class matched.
     */
    public static String getString(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return null;
        }

        try {
            Class<?>[] classes = R.class.getClasses();
            for (Class<?> item : classes) {
                Field[] fields = item.getDeclaredFields();
                for (Field field : fields) {
                    if (field.getName().equals(identify)) {
                        return mResParser.getString(field.getInt(item));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when nothing matches or reflection fails.
        return null;
    }

    public static String[] getStringArray(int resId) {
        return mResParser.getStringArray(resId);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取string资源的名字（只获取第一层目录 ）
     */
    private static String[] getStringResName() {
        Context context = mContext;
        String[] strResList = null;
        AssetManager assetManager = context.getAssets();
        try {
            // Lists only the direct entries of sim/res; files in subfolders are not included.
            strResList = assetManager.list(SIM_RES_DIR);
            for (int i = 0; i < strResList.length; i++) {
                // For example, strings.xml becomes res/strings.xml.
                strResList[i] = RES_DIR + File.separator + strResList[i];
            }
            return strResList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取sim指令的文件拷贝到files目录后的路径
     *
     * @param fileName 文件名
     */
    public static String getAssetsFilePath(String fileName) {
        // For example, a.txt resolves to <filesDir>/sim/a.txt.
        return mContext.getFilesDir().getAbsolutePath() + File.separator + SIM_DIR + File.separator + fileName;
    }

    /**
     * 获取sim指令的res文件拷贝到files目录后的路径
     *
     * @param fileName 文件名
     */
    public static String getAssetsResFilePath(String fileName) {
        return mContext.getFilesDir().getAbsolutePath() + File.separator + SIM_RES_DIR + File.separator + fileName;
    }

    /**
     * 拷贝assets 里面的所有的文件到 data/data../files/目录下
     *
     * @param path 目标路径 assets的相对路径
     * @param isOverWrite 是否覆盖已存在的文件
     * @return 是否拷贝成功
     */
    private static boolean copySIMAssetsFile(String path, boolean isOverWrite) {
        Context context = mContext;
        String[] strList;
        FileOutputStream stream = null;
        InputStream in = null;
        try {
            AssetManager am = context.getAssets();
            strList = am.list(path);
            String filesDir = context.getFilesDir().getAbsolutePath();
            String executableFile = filesDir + File.separator + path;
            File file = new File(executableFile);

            // mkdir creates only the last folder; sim/res works because the outer call has already
            // created sim before it reaches the res entry.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdir();
            }
            for (String str : strList) {
                // Only an entry named res is treated as a folder and copied through recursion;
                // every other entry is opened as a file.
                if (str.equals(RES_DIR)) {
                    // The result of the nested copy is ignored, so the outer copy carries on even
                    // if it failed.
                    copySIMAssetsFile(SIM_RES_DIR, isOverWrite);
                } else {

                    String filePath = executableFile + File.separator + str;
                    String assetsPath = path + File.separator + str;

                    file = new File(filePath);
                    // Existing files are kept unless isOverWrite is true, so changed assets reach
                    // disk only when overwriting.
                    if (!file.exists() || isOverWrite) {
                        stream = new FileOutputStream(file);// 如果文件不存在，FileOutputStream会自动创建文件
                        byte[] buffer = new byte[1024];
                        in = am.open(assetsPath);
                        while (true) {
                            int length = in.read(buffer, 0, buffer.length);
                            // read returns -1 at the end of the stream, which ends the copy.
                            if (length <= 0)
                                break;
                            stream.write(buffer, 0, length);
                        }
                        in.close();
                        in = null;
                        stream.close();
                        stream = null;
                    }
                }
            }
            // True only when every entry was processed; the first exception stops the remaining
            // entries and returns false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从拷贝到files目录的assets中读取文件 ,注意由于文件路径为绝对路径是位于Assets下的文件否则无法读取
     *
     * @param assetsRelativePath 文件assets相对目录
     * @return 文件二进制流
     */
    public static InputStream getSIMFileInputStream(String assetsRelativePath) {
        String filesDir = mContext.getFilesDir().getAbsolutePath();
        String filePath = filesDir + File.separator + SIM_DIR + File.separator + assetsRelativePath;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Null when the file could not be opened, so callers must allow for null.
        return inputStream;
    }

    /**
     * 从拷贝到data/.../files 目录下的assets中 获取FileDescriptor
     *
     * @param assetsRelativePath 文件assets相对目录
     * @return fileDescriptor
     */
    public static AssetFileDescriptor getSIMAssetFileDescriptor(String assetsRelativePath) {
        String filesDir = mContext.getFilesDir().getAbsolutePath();
        String filePath = filesDir + File.separator + SIM_DIR + File.separator + assetsRelativePath;
        File file = new File(filePath);
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // The descriptor covers the whole file, from offset 0 to its current length; on
            // failure the method returns null.
            assetFileDescriptor = new AssetFileDescriptor(fd, 0, file.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return assetFileDescriptor;
    }
}
