/*
 * Wraps a MediaSessionCompat.Callback so that each callback method it overrides runs on the thread
 * of a given Looper. Each override captures its arguments in a Runnable that calls the same method
 * on the wrapped callback, and passes it to runOnLooper. runOnLooper runs the Runnable at once
 * when already on that looper, and otherwise posts it to the Handler, so posted calls run in the
 * order they were posted. onMediaButtonEvent is the only override that returns a value, so it
 * blocks the calling thread on a FutureTask until the looper thread has produced the result.
 */
package com.altemex.sim.common.service.musicservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class CallbackDispatcher extends MediaSessionCompat.Callback {

    private final Handler handler;
    private final MediaSessionCompat.Callback callback;

    /**
     * Both arguments are required; a null one throws NullPointerException here rather than on the
     * first dispatch.
     */
    public CallbackDispatcher(MediaSessionCompat.Callback callback, Looper looper) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }
        if (looper == null) {
            throw new NullPointerException("looper is null");
        }

        handler = new Handler(looper);
        this.callback = callback;
    }

    /**
     * Compares loopers, not threads; on a post the caller returns before the wrapped method has
     * run.
     */
    private final void runOnLooper(Runnable r) {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    @Override
    public void onCommand(final String command, final Bundle extras, final ResultReceiver cb) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                // The ResultReceiver is passed through unchanged, so any result is sent from the
                // looper thread.
                callback.onCommand(command, extras, cb);
            }

        });
    }

    @Override
    public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
        Callable<Boolean> methodCall = new Callable<Boolean>() {

            @Override
            public Boolean call() {
                return callback.onMediaButtonEvent(mediaButtonEvent);
            }

        };

        // On the looper thread itself it must not post and wait, because that thread would block
        // in task.get() and never reach the posted task.
        if (Looper.myLooper() == handler.getLooper()) {
            try {
                // Callable.call declares Exception, so any exception from the wrapped callback
                // becomes false.
                return methodCall.call();
            } catch (Exception e) {
                return false;
            }
        }

        FutureTask<Boolean> task = new FutureTask<>(methodCall);
        handler.post(task);

        try {
            // Blocks until the looper thread runs the task; an exception from the wrapped callback
            // arrives as ExecutionException and, like an interrupt, yields false.
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    @Override
    public void onPlay() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                // This and every override below copy their arguments into final locals read by the
                // Runnable, so the values are used when it runs on the looper thread.
                callback.onPlay();
            }

        });
    }

    @Override
    public void onPlayFromMediaId(final String mediaId, final Bundle extras) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onPlayFromMediaId(mediaId, extras);
            }
        });
    }

    @Override
    public void onPlayFromSearch(final String query, final Bundle extras) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onPlayFromSearch(query, extras);
            }
        });
    }

    @Override
    public void onSkipToQueueItem(final long id) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onSkipToQueueItem(id);
            }
        });
    }

    @Override
    public void onPause() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onPause();
            }
        });
    }

    @Override
    public void onSkipToNext() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onSkipToNext();
            }
        });
    }

    @Override
    public void onSkipToPrevious() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onSkipToPrevious();
            }
        });
    }

    @Override
    public void onFastForward() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onFastForward();
            }
        });
    }

    @Override
    public void onRewind() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onRewind();
            }
        });
    }

    @Override
    public void onStop() {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onStop();
            }
        });
    }

    @Override
    public void onSeekTo(final long pos) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onSeekTo(pos);
            }
        });
    }

    @Override
    public void onSetRating(final RatingCompat rating) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onSetRating(rating);
            }
        });
    }

    @Override
    public void onCustomAction(final String action, final Bundle extras) {
        runOnLooper(new Runnable() {
            @Override
            public void run() {
                callback.onCustomAction(action, extras);
            }
        });
    }

}
