/*
 * Owns one native DClient session whose handle is created in the constructor. PCM is pushed in
 * with resume, stop marks the end of recording, and getExtNiceData or getHumNiceData then pull
 * features. release frees the handle, after which the data methods return null, 0 or false. The
 * session type decides which of these calls reach native code. The static helpers need no session,
 * but genNiceMatrix with configs overwrites the shared static ALL_CONFIG for every later matrix
 * call.
 */
package com.brirebex.musicclient.nativemethod;

import com.belleto.sdk.utils.Logger;

/**
 * C++库所有的方法
 *
 */
public class DClientSessionWrapper {

    /**
     * These values go straight to native_dclient_set_type. stop and the two encode getters also
     * compare against them.
     */
    public static class SessionType {
        /** 同时生成扩展码和哼唱特征 */
        public static final int ALL = 0;
        /** 只生成扩展码 */
        public static final int EXT = 1;
        /** 只生成哼唱特征 */
        public static final int HUM = 2;
    }

    /**
     * Per-session copy of the config with eight entries. setSessionConfig overwrites only its
     * first config.length entries.
     */
    private int[] mConfig = { 40, 15, 6, 6, 6, 6, 0, 0 };
    /**
     * Shared by all instances and the static calls. It differs from mConfig only in its last
     * entry, and genNiceMatrix with configs writes into it permanently.
     */
    private static int[] ALL_CONFIG = { 40, 15, 6, 6, 6, 6, 0, 1 };
    /**
     * Zero means no live session. release sets it back to zero, and the data methods check it
     * before any native call.
     */
    private long mNativeSessionId = 0;
    /**
     * Stays 0, the ALL value, until setSessionType is called.
     */
    private int mType;

    static {
        try {
            // A failed load is only printed, so the constructor's native_dclient_init call then
            // throws UnsatisfiedLinkError.
            System.loadLibrary("DClient");
        } catch (Throwable e) {
            System.err.println("DClient loadLibrary error!");
        }
    }

    public DClientSessionWrapper() {
        mNativeSessionId = native_dclient_init();
        // The native log flag follows Logger.print as it is at construction; later changes to
        // Logger.print do not reach this session.
        native_dclient_set_log_status(Logger.print ? 1 : 0);
    }

    /**
     * 设置C++使用的参数
     * @param config
     */
    public void setSessionConfig(int[] config) {
        // A config longer than eight entries is dropped with no native call, and a shorter one
        // updates only its prefix. Example: {50, 20} makes mConfig {50, 20, 6, 6, 6, 6, 0, 0},
        // while native code receives the two-element array as passed.
        if (config == null || config.length > ALL_CONFIG.length) {
            // Illegal config
            return;
        }

        for (int i = 0; i < config.length; i++) {
            mConfig[i] = config[i];
        }

        native_dclient_set_config(mNativeSessionId, config);
    }

    /**
     * 设置C++生成哪种类型的数据
     * @param type
     */
    public void setSessionType(int type) {
        // Stored so that stop and the encode getters can skip calls the session type does not
        // cover.
        mType = type;
        native_dclient_set_type(mNativeSessionId, type);
    }

    /**
     * 获取C++生成的数据的类型
     * @return type
     */
    public int getSessionType() {
        return mType;
    }

    /**
     * 释放C++会话
     */
    public void release() {
        // Repeated calls do nothing, because the handle is already zero.
        if (mNativeSessionId == 0) {
            return;
        }
        native_dclient_finalizer(mNativeSessionId);
        mNativeSessionId = 0;
    }

    /**
     * 获取C++保存的全部WAV文件
     * @return wav
     */
    public byte[] getAllWavData() {
        if (mNativeSessionId == 0) {
            return null;
        }

        return native_dclient_get_all_wav_data(mNativeSessionId);
    }

    /**
     * 获取C++保存的全部WAV文件的Size
     * @return int size
     */
    public int getAllWavDataLen() {
        if (mNativeSessionId == 0) {
            return 0;
        }

        return native_dclient_get_all_wav_data_len(mNativeSessionId);
    }

    /**
     * 推入PCM数据
     * @param audio8kData
     * @param dataLen
     * @return boolean mean success or failure
     */
    public boolean resume(byte[] audio8kData, int dataLen) {
        // A null buffer or zero length is rejected before native code runs. A native result of 0
        // means success; any other code maps to false.
        if (mNativeSessionId == 0 || audio8kData == null || dataLen == 0) {
            return false;
        }

        return native_dclient_resume(mNativeSessionId, audio8kData, dataLen) == 0;
    }

    /**
     * 结束当前录音，标示录音结束
     */
    public void stop() {
        // An EXT-only session never sends stop; ALL and HUM sessions do.
        if (mNativeSessionId == 0 || mType == SessionType.EXT) {
            return;
        }

        native_dclient_stop(mNativeSessionId);
    }

    /**
     * 返回当前指纹特征
     * @param duration 指纹时长，小于0时按0处理
     * @return byte[] 指纹特征数据
     */
    public byte[] getExtNiceData(int duration) {
        if (mNativeSessionId == 0 || mType == SessionType.HUM) {
            return null;
        }

        // A negative duration is clamped, so -5 becomes 0. The second native argument, 0, selects
        // the extension-code encode, whereas getHumNiceData passes 1.
        if (duration < 0) {
            duration = 0;
        }
        return native_dclient_encode(mNativeSessionId, 0, duration);
    }

    /**
     * 返回当前哼唱特征
     * @return byte[] 哼唱特征数据
     */
    public byte[] getHumNiceData() {
        // Returns null for an EXT-only session, and the duration argument is fixed at 0.
        if (mNativeSessionId == 0 || mType == SessionType.EXT) {
            return null;
        }

        return native_dclient_encode(mNativeSessionId, 1, 0);
    }

    /**
     * 重采样
     * @param srcPcm16Data 原PCM数据
     * @param srcSamplerate 原采样率
     * @param desSamplerate 目标采样率
     * @param nChannels 声道数
     * @param isLast 是否是尾帧
     * @return byte[] 目标采样率的PCM
     */
    public static byte[] resample(byte[] srcPcm16Data, int srcSamplerate, int desSamplerate,
            int nChannels, boolean isLast) {
        // Null input or any non-positive rate or channel count returns null without a native call.
        // An empty array still goes through.
        if (srcPcm16Data == null || srcSamplerate <= 0 || desSamplerate <= 0 || nChannels <= 0) {
            return null;
        }

        return native_resample(srcPcm16Data, srcSamplerate, desSamplerate, nChannels, isLast);
    }

    /**
     * 生成SIG
     * @param dataToEncodingString
     * @return String
     */
    public static String genSig(String dataToEncodingString) {
        // Null or empty input returns an empty string rather than null.
        if (dataToEncodingString == null || "".equals(dataToEncodingString)) {
            return "";
        }

        return native_gen_sig(dataToEncodingString);
    }

    /**
     * 获取NiceMatrix
     * @param dataToEncoding
     * @param version
     * @param configs 会覆盖默认配置, 可传null
     * @return byte[] NiceMatrix
     */
    public static byte[] genNiceMatrix(byte[] dataToEncoding, int version, int[] configs) {
        if (dataToEncoding == null) {
            return null;
        }

        // An oversized configs array is ignored, and the current ALL_CONFIG is used. A valid one
        // is copied into the shared static array. For example, {30} sets ALL_CONFIG[0] to 30 for
        // every later genNiceMatrix call from any instance or thread.
        if (configs != null && configs.length <= ALL_CONFIG.length) {
            for (int i = 0; i < configs.length; i++) {
                ALL_CONFIG[i] = configs[i];
            }
        }

        return native_gen_nice_matrix(dataToEncoding, version, ALL_CONFIG);
    }

    /**
     * 获取NiceMatrix, 使用当前默认config
     * @param dataToEncoding
     * @param version
     * @return byte[] NiceMatrix
     */
    public static byte[] genNiceMatrix(byte[] dataToEncoding, int version) {
        if (dataToEncoding == null) {
            return null;
        }

        // Uses ALL_CONFIG as the last three-argument call left it, which may differ from its
        // initial values.
        return native_gen_nice_matrix(dataToEncoding, version, ALL_CONFIG);
    }

    /**
     * @param dataToEncoding
     * @param dataToEncodingLen
     * @param keyStringBytes
     * @param keyStringBytesLen
     * @return byte[]
     */
    public static byte[] niceEnc(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen) {
        // Only the arrays are checked. The two length arguments go to native code unchanged and
        // are not compared with the array sizes.
        if (dataToEncoding == null || dataToEncoding.length == 0 || keyStringBytes == null
                || keyStringBytes.length == 0) {
            return null;
        }

        return native_nice_enc(dataToEncoding, dataToEncodingLen, keyStringBytes,
                keyStringBytesLen);
    }

    /**
     * @param dataToEncoding
     * @param dataToEncodingLen
     * @param keyStringBytes
     * @param keyStringBytesLen
     * @return byte[]
     */
    public static byte[] niceDec(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen) {
        // Same guards as niceEnc: null or empty arrays return null, and the lengths pass through
        // unchecked.
        if (dataToEncoding == null || dataToEncoding.length == 0 || keyStringBytes == null
                || keyStringBytes.length == 0) {
            return null;
        }

        return native_nice_dec(dataToEncoding, dataToEncodingLen, keyStringBytes,
                keyStringBytesLen);
    }

    /**
     * @param dataToEncoding
     * @param lenOfData
     * @return byte[]
     */
    public static byte[] split_fd(byte[] dataToEncoding, int lenOfData) {
        // Only null is rejected; lenOfData reaches native code unchecked.
        if (dataToEncoding == null) {
            return null;
        }

        return native_split_fd(dataToEncoding, lenOfData);
    }

    /**
     * The instance natives take the session handle, while the static natives from native_resample
     * onward need no session.
     */
    private native long native_dclient_init();

    private native void native_dclient_finalizer(long sessionId);

    private native void native_dclient_set_config(long sessionId, int[] config);

    private native void native_dclient_set_type(long sessionId, int type);

    private native void native_dclient_set_log_status(int status);

    private native int native_dclient_resume(long sessionId, byte[] audio8kData, int dataLen);

    private native void native_dclient_stop(long sessionId);

    private native byte[] native_dclient_get_all_wav_data(long sessionId);

    private native int native_dclient_get_all_wav_data_len(long sessionId);

    private native byte[] native_dclient_encode(long sessionId, int type, int duration);

    private static native byte[] native_resample(byte[] pcm16Data, int srcSamplerate,
            int desSamplerate, int nChannels, boolean isLast);

    private static native String native_gen_sig(String dataToEncoding);

    private static native byte[] native_gen_nice_matrix(byte[] dataToEncoding, int version,
            int[] config);

    private static native byte[] native_nice_enc(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen);

    private static native byte[] native_nice_dec(byte[] dataToEncoding, int dataToEncodingLen,
            byte[] keyStringBytes, int keyStringBytesLen);

    private static native byte[] native_split_fd(byte[] dataToEncoding, int lenOfData);
}
