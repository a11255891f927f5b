/*
 * run waits on lock for an input path or a release. It opens the path in a platform MediaPlayer,
 * and may copy a remote stream to downloadPath on the same thread. It then parks until
 * mediaRelease. Control methods called from other threads take the same lock and do nothing while
 * player is null. state, cachePercent, downloadOver and stopDownload are volatile and read without
 * the lock.
 */
package com.selvanix.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The decoder engine behind MediaPlayer: one thread plays one input path, or holds its error, until
 * it is released. The decoding itself is done by the platform's android.media.MediaPlayer. Events reach the handler as
 * messages: 1 prepared, 2 completion, 3 buffering update (arg1 percent), 4 seek complete, 6 auto
 * download complete (data "path"), 100 error (arg1 1 unknown error, 8 format not supported).
 * After mediaRelease, or when the executor is shut down, the thread releases the platform player,
 * takes state 5 and calls the release callback.
 */
public class PlayerThread implements Runnable {
    private static final String TAG = "PlayerThread";
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_FINISHED = 5;

    private final int streamType;
    private final Handler handler;
    private final boolean autoDownload;
    private final String downloadPath;
    /**
     * Guards inputPath, released and player, and is the monitor for run's waits and the notifyAll
     * calls.
     */
    private final Object lock = new Object();
    private volatile OnReleaseCallBackListener releaseCallBackListener;
    private volatile int state = STATE_IDLE;
    /**
     * 100 at once for a local file. For a remote file it follows either platform buffering updates
     * or the download loop, whichever the autoDownload flag selects.
     */
    private volatile int cachePercent = 0;
    private volatile int downloadOver = 0;
    private volatile boolean stopDownload = false;
    /**
     * run reads it only once, after the first wait. A path set after that is stored but never
     * opened.
     */
    private String inputPath;
    /**
     * Once true it is never reset, so one instance serves a single playback.
     */
    private boolean released = false;
    private android.media.MediaPlayer player;

    public interface OnReleaseCallBackListener {
        void onReleaseCallBack();
    }

    public PlayerThread(int streamType, Handler handler, boolean autoDownload, String downloadPath) {
        this.streamType = streamType;
        this.handler = handler;
        this.autoDownload = autoDownload;
        this.downloadPath = downloadPath;
    }

    public void setReleaseCallBackListener(OnReleaseCallBackListener listener) {
        releaseCallBackListener = listener;
    }

    public void setInputPath(String path) {
        synchronized (lock) {
            inputPath = path;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            String path;
            synchronized (lock) {
                // The loop covers spurious wakeups. A release that comes before any path ends the
                // thread without opening a player.
                while (inputPath == null && !released) {
                    lock.wait();
                }
                // When a path and a release are both set, the release wins.
                path = released ? null : inputPath;
            }
            if (path != null) {
                // The download runs only if open succeeded, autoDownload is on, downloadPath is
                // set and the path is http or https. It blocks this thread until the copy ends.
                if (open(path) && autoDownload && downloadPath != null && isRemote(path)) {
                    download(path);
                }
                synchronized (lock) {
                    // Parks the thread after open, the download or an open failure, until
                    // mediaRelease sets released.
                    while (!released) {
                        lock.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt skips straight to the finally, so cleanup and the callback still
            // happen.
            Log.d(TAG, "interrupted");
        } finally {
            synchronized (lock) {
                // Released under the lock so no control method can touch the player mid-release.
                // Nulling it turns later calls into no-ops.
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
            // The state is set after the player is gone. The callback runs on this thread, outside
            // the lock.
            state = STATE_FINISHED;
            OnReleaseCallBackListener listener = releaseCallBackListener;
            if (listener != null) {
                listener.onReleaseCallBack();
            }
        }
    }

    /**
     * Returns true only when prepare succeeds and no release arrived meanwhile. prepare is
     * synchronous and, for a stream, blocks while the player buffers.
     */
    private boolean open(String path) {
        android.media.MediaPlayer mp = new android.media.MediaPlayer();
        mp.setAudioStreamType(streamType);
        mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                send(2, 0, null);
            }
        });
        mp.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                send(4, 0, null);
            }
        });
        mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                // With autoDownload the download loop owns cachePercent and message 3, so platform
                // updates are ignored to keep a single progress source.
                if (!autoDownload) {
                    cachePercent = percent;
                    send(3, percent, null);
                }
            }
        });
        mp.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                // Example: an extra of MEDIA_ERROR_MALFORMED sends 100 with arg1 8, and any other
                // extra sends arg1 1. Returning true marks the error as handled, so the platform
                // does not also call onCompletion.
                boolean badFormat = extra == android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED
                        || extra == android.media.MediaPlayer.MEDIA_ERROR_MALFORMED;
                send(100, badFormat ? 8 : 1, null);
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "open " + path + " failed: " + e);
            mp.release();
            send(100, 1, null);
            return false;
        }
        synchronized (lock) {
            // A release may come while prepare blocks. The new player is then dropped here, and
            // run's wait loop exits at once.
            if (released) {
                mp.release();
                return false;
            }
            player = mp;
        }
        // Remote paths keep cachePercent at its current value until buffering or download moves
        // it.
        if (!isRemote(path)) {
            cachePercent = 100;
        }
        state = STATE_PREPARED;
        send(1, 0, null);
        return true;
    }

    /**
     * Saves the streamed file to the download path while it plays, reporting the share saved.
     */
    private void download(String path) {
        // Treated as a file path; FileOutputStream replaces any existing file there.
        File out = new File(downloadPath);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            // -1 when the server sends no length. total is then not positive, so the percent stays
            // 0 and the length check below is skipped.
            long total = conn.getContentLengthLong();
            long done = 0;
            InputStream in = conn.getInputStream();
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                // stopDownload and release are checked before each read, so either one ends the
                // copy after at most one more read. read returns -1 at the end of the stream.
                while (!stopDownload && !isReleased() && (n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                    done += n;
                    // Example: total 4,000,000 and done 1,000,000 give 25. The product is in long,
                    // and a message goes out only when the value changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != cachePercent) {
                        cachePercent = percent;
                        send(3, percent, null);
                    }
                }
            } finally {
                os.close();
                in.close();
            }
            // A stopped, released or short copy sends no message 6 and leaves the partial file on
            // disk.
            if (stopDownload || isReleased() || (total > 0 && done != total)) {
                return;
            }
            cachePercent = 100;
            // Set before message 6 is sent, so a handler that reads isDownloadOver on that message
            // sees 1.
            downloadOver = 1;
            Bundle data = new Bundle();
            data.putString("path", out.getAbsolutePath());
            send(6, 0, data);
        } catch (IOException e) {
            // A failed copy is only logged. No error message reaches the handler, and playback
            // goes on.
            Log.w(TAG, "download failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean isReleased() {
        synchronized (lock) {
            return released;
        }
    }

    private static boolean isRemote(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * With no handler, every event is silently dropped.
     */
    private void send(int what, int arg1, Bundle data) {
        if (handler == null) {
            return;
        }
        Message m = handler.obtainMessage(what, arg1, 0);
        if (data != null) {
            m.setData(data);
        }
        handler.sendMessage(m);
    }

    public int getPlayerState() {
        return state;
    }

    public void mediaPlay() {
        synchronized (lock) {
            if (player != null) {
                // Does nothing before open succeeds or after release. state becomes STARTED
                // whenever a player exists.
                player.start();
                state = STATE_STARTED;
            }
        }
    }

    public void mediaPause() {
        synchronized (lock) {
            // Pausing when not playing leaves both the player and state unchanged.
            if (player != null && player.isPlaying()) {
                player.pause();
                state = STATE_PAUSED;
            }
        }
    }

    public void mediaStop() {
        synchronized (lock) {
            if (player != null) {
                // After stop, the platform player needs a new prepare before it can start again,
                // and open is the only place here that prepares.
                player.stop();
                state = STATE_STOPPED;
            }
        }
    }

    public void mediaRelease() {
        synchronized (lock) {
            // Only flags and wakes run. The real release and the callback happen later on the
            // player thread, and a running download notices at its next read check.
            released = true;
            lock.notifyAll();
        }
    }

    public void seekTo(long msec) {
        synchronized (lock) {
            if (player != null) {
                // Narrowed to int because the platform seekTo takes int milliseconds.
                player.seekTo((int) msec);
            }
        }
    }

    public void setVolume(float left, float right) {
        synchronized (lock) {
            if (player != null) {
                player.setVolume(left, right);
            }
        }
    }

    /**
     * In milliseconds; -1 before the input is prepared.
     */
    public long getDuration() {
        synchronized (lock) {
            return player != null ? player.getDuration() : -1;
        }
    }

    public long getCurrentPosition() {
        synchronized (lock) {
            // -1 before prepare and after release, as with getDuration.
            return player != null ? player.getCurrentPosition() : -1;
        }
    }

    public int getCachePercent() {
        return cachePercent;
    }

    /**
     * 1 when the auto download has saved the whole file, else 0.
     */
    public int isDownloadOver() {
        return downloadOver;
    }

    public void stopDownloading() {
        // The copy stops at its next check, and whatever was saved stays on disk.
        stopDownload = true;
    }

    /**
     * Stops the download and drops what was saved so far.
     */
    public void forceStopDownloading() {
        stopDownload = true;
        // Deletes the file only while the download has not completed, so a fully saved file is
        // kept.
        if (downloadOver == 0 && downloadPath != null) {
            new File(downloadPath).delete();
        }
    }

    public boolean isPlaying() {
        synchronized (lock) {
            return player != null && player.isPlaying();
        }
    }
}
