package com.selvanix.audio;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selvanix.audio.exceptions.InitPlayerThreadException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps at most one PlayerThread running on a single-thread executor. A new source releases the
 * current thread and starts the next one from its release callback.
 */
public class MediaPlayer implements PlayerThread.OnReleaseCallBackListener {
    public static final String TAG = "FFMediaPlayer";
    private static final String[] SUPPORT_LIST = { ".mp3", ".wma", ".aac", ".m4a", ".amr", ".wav",
            ".flac", ".ogg", ".ape" };

    private PlayerThread player;
    /**
     * Read when a PlayerThread is created, so a change applies only to the next player.
     */
    private int streamtype = AudioManager.STREAM_MUSIC;
    private boolean autoDownload = false;
    private String autoDownloadFilePath;
    private EventHandler eventHandler;
    /**
     * Holds paths added before the current player took one. openInput keeps only the newest and
     * discards the rest.
     */
    private ArrayList<String> pathQueue = new ArrayList<String>();
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    // 检查线程池状态与提交任务时加锁
    private final Object mLocker = new Object();

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnAutoDownloadCompleteListener mOnAutoDownloadCompleteListener;

    /**
     * When true, neither playNext nor onReleaseCallBack creates a new player.
     */
    private boolean forceStop = false;

    /**
     * Default constructor.
     * <p>
     * When done with the MediaPlayer, you should call {@link #release()}, to free the resources.
     * </p>
     */
    public MediaPlayer() {
        Looper looper;
        // Callbacks run on the constructing thread's looper, falling back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            eventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            eventHandler = new EventHandler(this, looper);
        } else {
            eventHandler = null;
        }
    }

    /**
     * 
     * @param forceStop:
     *            设为true时，不再初始化新的player
     */
    protected void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public synchronized void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "setDataSource, path empty");
            // Errors go through the handler as what=100. Here arg1 7 means the path is missing, 8
            // an unsupported format, and 6 that no path is queued.
            Message m = eventHandler.obtainMessage(100, 7, 0);
            eventHandler.sendMessage(m);
            return;
        }

        // 这里只过滤本地文件路径
        if (path.startsWith(File.separator)) {
            String data = null;
            try {
                // The decoded form is used only for the existence and extension checks. The queue
                // keeps the path exactly as given.
                data = URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                // If decoding fails, the only escape handled is "%20".
                data = path.replaceAll("%20", " ");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                data = path.replaceAll("%20", " ");
            }
            File inFile = new File(data);
            // 输入文件不存在
            if (!inFile.exists()) {
                Log.e(TAG, "setDataSource, file not exists");
                Message m = eventHandler.obtainMessage(100, 7, 0);
                eventHandler.sendMessage(m);
                return;
            }

            // 音频格式解码器不支持
            if (!isDecoderSupport(inFile)) {
                Log.e(TAG, "setDataSource, file format not support");
                Message m = eventHandler.obtainMessage(100, 8, 0);
                eventHandler.sendMessage(m);
                return;
            }
        }

        // The path is queued before playNext, so the player created or restarted next can pick it
        // up. Both run under this object's lock, so a release callback in between cannot start a
        // player for the path that playNext would then release.
        pathQueue.add(path);
        // 当播放器初始化时，没有prepared之前，依旧允许用户添加播放路径
        playNext();
    }

    public void setAutoDownloadFilePath(String autoDownloadFilePath) {
        this.autoDownloadFilePath = autoDownloadFilePath;
    }

    public File getAutoDownloadTempFile() {
        return autoDownloadFilePath != null ? new File(autoDownloadFilePath) : null;
    }

    private boolean isDecoderSupport(File inFile) {
        String filename = inFile.getName().toLowerCase();
        for (String sl : SUPPORT_LIST) {
            if (filename.endsWith(sl)) {
                return true;
            }
        }

        return false;
    }

    private synchronized void playNext() {
        // 状态5：播放线程已结束
        if (player != null && player.getPlayerState() != 5) {
            Log.d(TAG, "player release");
            player.mediaRelease();
            return;
        }
        if (forceStop) {
            return;
        }
        readyInitPlayer();
    }

    @Override
    public synchronized void onReleaseCallBack() {
        Log.d(TAG, "onReleaseCallBack");
        // Only a queued source starts the next thread. After a plain reset() the queue is empty,
        // and the next setDataSource starts the thread itself.
        if (forceStop || pathQueue.isEmpty()) {
            return;
        }
        readyInitPlayer();
    }

    private void readyInitPlayer() {
        // A new thread is created only when none exists or the previous one has ended.
        if (player == null || player.getPlayerState() == 5) {
            initPlayer();
        }
    }

    /*
     * To init the player.
     */
    private synchronized void initPlayer() {
        if (player != null) {
            Log.d(TAG, "initPlayer, threadState:" + player.getPlayerState());
        }
        // The release callback is registered before the thread is submitted, so its end always
        // leads back to onReleaseCallBack.
        player = new PlayerThread(this.streamtype, eventHandler, autoDownload, autoDownloadFilePath);
        player.setReleaseCallBackListener(this);
        if (mExecutorService != null) {
            synchronized (mLocker) {
                // A shut-down executor means release() has run. The new thread is released,
                // detached and dropped instead of being submitted.
                if (mExecutorService.isShutdown()) {
                    player.mediaRelease();
                    Log.d(TAG, "exe shut down");
                    player.setReleaseCallBackListener(null);
                    player = null;
                    return;
                }
                mExecutorService.submit(player);
            }
            // The input path is set after submission, so the running thread receives it.
            openInput();
        } else {
            player.mediaRelease();
            Log.d(TAG, "exe null");
            player.setReleaseCallBackListener(null);
            player = null;
        }
    }

    private synchronized void openInput() {
        if (pathQueue.isEmpty()) {
            Message m = eventHandler.obtainMessage(100, 6, 0);
            eventHandler.sendMessage(m);
            return;
        }

        // Only the most recent path is played. Earlier queued paths are dropped.
        String path = pathQueue.get(pathQueue.size() - 1);
        pathQueue.clear();
        player.setInputPath(path);
    }

    /**
     * To get the duration of a input file.
     */
    public long getDurationMS() {
        // Returns -1 when there is no player.
        try {
            return player.getDuration();
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /**
     * To get current decode_position of decoder.
     */
    public long getCurrentPositionMS() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return -1;
        }
    }

    public int getCachePercent() {
        return player != null ? player.getCachePercent() : -1;
    }

    public boolean isDownloadOver() {
        // The player reports download completion as an int, where 1 means done.
        return player != null ? player.isDownloadOver() == 1 : false;
    }

    /**
     * Stop download if download thread is working else do nothing.
     */
    public void stopDownloading() {
        if (player != null) {
            player.stopDownloading();
        }
    }

    public void forceStopDownloading() {
        if (player != null) {
            player.forceStopDownloading();
        }
    }

    /**
     * To get if the player is running.
     * 
     * @return if running, return true, else return false.
     */
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    /**
     * To start or continueplay.
     */
    public void start() throws InitPlayerThreadException {
        // start and stop throw when no player exists. pause only logs.
        if (player != null) {
            player.mediaPlay();
        } else {
            throw new InitPlayerThreadException("start failed, player = null");
        }
    }

    /**
     * To stop player.
     */
    public void stop() throws InitPlayerThreadException {
        if (player != null) {
            player.mediaStop();
        } else {
            throw new InitPlayerThreadException("stop failed, player = null");
        }
    }

    /**
     * To pause play.
     */
    public void pause() {
        if (player != null) {
            player.mediaPause();
        } else {
            Log.w(TAG, "pause failed, player = null");
        }
    }

    /**
     * Releases the current player, if any.
     */
    public void reset() {
        // Does nothing when there is no player.
        try {
            player.mediaRelease();
        } catch (NullPointerException e) {
        }
    }

    /**
     * release the media resources
     */
    public synchronized void release() {
        Log.d(TAG, "ffMediaPlayer release");
        // Listeners and the handler are cleared first, so callbacks still queued are not
        // delivered. mOnAutoDownloadCompleteListener is not cleared.
        eventHandler = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnPreparedListener = null;
        mOnSeekCompleteListener = null;
        if (player != null) {
            player.mediaRelease();
            // The callback is detached so the released thread does not start a new player.
            player.setReleaseCallBackListener(null);
        }
        if (pathQueue != null) {
            pathQueue.clear();
        }

        // After shutdown, initPlayer refuses to start further players.
        mExecutorService.shutdownNow();
    }

    public void setVolume(float fleft, float fright) {
        if (player != null) {
            player.setVolume(fleft, fright);
        }
    }

    /**
     * Seeks to specified time position.
     */
    public synchronized void seekTo(long msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void setAudioStreamType(int streamtype) {
        this.streamtype = streamtype;
    }

    protected void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Callback invoked when the media source is ready for playback.
     */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Callback invoked when playback has completed.
     */
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked indicating buffering status of a media resource.
     */
    public interface OnBufferingUpdateListener {
        /**
         * Called to update the buffering status.
         * 
         * @param mp
         *            the MediaPlayer the update pertains to
         * @param percent
         *            the buffering percentage
         */
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    protected void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked indicating the completion of a seek operation.
     */
    public interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         * 
         * @param mp
         *            the MediaPlayer that issued the seek operation
         */

        void onSeekComplete(MediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when a seek operation has been completed.
     * 
     * @param listener
     *            the callback that will be run
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked when there has been an error during an asynchronous operation.
     */
    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         * 
         * @param mp
         *            the MediaPlayer the error pertains to
         * @param what
         *            the type of error that has occurred
         * @param extra
         *            an extra code, specific to the error
         * @return True if the method handled the error, false if it didn't. Returning true also causes the
         *         OnCompletionListener to be called.
         */
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    /**
     * Register a callback to be invoked when an error has happened during an asynchronous operation.
     * 
     * @param listener
     *            the callback that will be run
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked indicating the completion of a auto download operation in
     * streamming playing.
     */
    public interface OnAutoDownloadCompleteListener {
        /**
         * Called to indicate the completion of a auto download operation.
         * 
         * @param downloadFilePath
         *            the path of the downloaded file
         */
        void onAutoDownloadComplete(String downloadFilePath);
    }

    /**
     * Register a callback to be invoked when a download operation has been completed in streamming playing.
     * 
     * @param listener
     *            the callback that will be run
     */
    protected void setOnAutoDownloadCompleteListener(OnAutoDownloadCompleteListener listener) {
        mOnAutoDownloadCompleteListener = listener;
    }

    private static class EventHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep the MediaPlayer alive. Messages
         * arriving after it is collected are ignored.
         */
        private final WeakReference<MediaPlayer> mMediaPlayer;

        public EventHandler(MediaPlayer player, Looper looper) {
            super(looper);
            mMediaPlayer = new WeakReference<MediaPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayer player = mMediaPlayer.get();
            if (player == null) {
                return;
            }
            ArrayList<String> pathQueue = player.pathQueue;
            PlayerThread ffPlayer = player.player;
            switch (msg.what) {
            case 1: // prepared
                // A path added before prepare completed replaces the prepared source, and
                // onPrepared is not reported for the stale one.
                if (!pathQueue.isEmpty()) {
                    // 没有prepared之前又添加了播放路径，切换到最新路径
                    player.playNext();
                    Log.d(TAG, "prepared queue empty play next");
                    return;
                }
                if (player.mOnPreparedListener != null) {
                    player.mOnPreparedListener.onPrepared(player);
                }
                return;
            case 2: // completion
                if (player.mOnCompletionListener != null) {
                    player.mOnCompletionListener.onCompletion(player);
                }
                return;
            case 3: // buffering update
                if (player.mOnBufferingUpdateListener != null) {
                    player.mOnBufferingUpdateListener.onBufferingUpdate(player, msg.arg1);
                }
                return;

            case 4: // seek complete
                if (player.mOnSeekCompleteListener != null) {
                    player.mOnSeekCompleteListener.onSeekComplete(player);
                }
                return;
            case 6: // auto download complete
                if (player.mOnAutoDownloadCompleteListener != null) {
                    player.mOnAutoDownloadCompleteListener.onAutoDownloadComplete(msg.getData().getString("path"));
                }
                return;
            case 100: // error
                Log.w(TAG, "Error" + " (" + msg.arg1 + "," + msg.arg2 + ")");
                boolean error_was_handled = false;
                if (player.mOnErrorListener != null) {
                    error_was_handled = player.mOnErrorListener.onError(player, msg.arg1, msg.arg2);
                }
                // Completion follows an error only when the error listener returned true.
                if (player.mOnCompletionListener != null && error_was_handled) {
                    player.mOnCompletionListener.onCompletion(player);
                }
                return;
            // what=0 is ignored silently.
            case 0:
                return;
            default:
                Log.d(TAG, "Unknown message type " + msg.what);
                return;
            }
        }
    }
}
