/*
 * Plays a looping alarm sound from a bundled asset through one shared MediaPlayer, and stops it on
 * demand or after five minutes. startAlarmPlay builds the player and starts asynchronous
 * preparation. onPrepared starts looping playback and arms a Timer that calls stopAlarm. onError
 * resets the player and also ends in stopAlarm. stopAlarm releases the player, notifies and clears
 * the one-shot stop listener, and cancels the timer. The singleton registers with EventHub when
 * built; onDestroy stops playback and drops the instance, so the next getInstance builds a fresh
 * one.
 */
package com.altemex.sim.common.service.alartservice.alertnotify;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class AlarmPlayer implements  MediaPlayer.OnErrorListener , MediaPlayer.OnPreparedListener, EventHub.DestroyListener{
    private final String tag = AlarmPlayer.class.getSimpleName();
    private MediaPlayer mPlayer;
    private final long prepareTimeout = 60 * 1000;
    private Timer stopTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms, so a prepared alarm loops for five minutes before the timer stops
     * it.
     */
    private final long stopDelay = 5 * 60 * 1000;
    private static AlarmPlayer instance = null;

    public interface AlarmStopListener {
        void onAlarmStopped();
    }

    public void startAlarmPlay() {
        Logger2.debug(tag, "startAlarmPlay Init and Preparing");
        // A new player is built on each call; prepareAsync returns at once, and playback continues
        // in onPrepared on success or in onError on failure.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            AssetFileDescriptor afd = ResUtil
                    .getSIMAssetFileDescriptor("alarm_ring.wav");
            mPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // The descriptor is closed right after setDataSource has taken its file descriptor,
            // offset and length.
            afd.close();
            mPlayer.prepareAsync();

        } catch (IllegalStateException ed) {
            ed.printStackTrace();
        } catch (IllegalArgumentException ew) {
            ew.printStackTrace();
        } catch (IOException eys) {
            eys.printStackTrace();
        }
    }


    public static synchronized AlarmPlayer getInstance() {
        if(instance == null) {
            instance = new AlarmPlayer();
        }
        return instance;
    }


    /**
     * Synchronized because it is reached from callers, from the Timer thread and from the player's
     * error callback.
     */
    public synchronized void stopAlarm() {
        Logger2.debug(tag, "stopAlarm");
        try {

            if (mPlayer != null) {
                if (mPlayer .isPlaying())
                {
                    mPlayer.stop(); // 停止播放
                }
                // Release runs whether or not the player was playing, so a player that is still
                // preparing is freed too; exceptions are swallowed so the listener and timer
                // cleanup below still run.
                mPlayer.release(); // 释放资源
            }


        } catch (Exception e) {
        }
        // Also a stop while preparing or after an error releases whoever waits for the alarm.
        if (stopListener != null) {
            stopListener.onAlarmStopped();
            // Cleared after notifying, so each listener set fires at most once.
            stopListener = null;
        }
        if(stopTimer != null) {
            stopTimer.cancel();
            stopTimer.purge();
            // Nulled so that the next onPrepared creates a new Timer.
            stopTimer = null;
        }
    }

    private AlarmStopListener stopListener;

    public void setStopListener(AlarmStopListener stopListener) {
        this.stopListener = stopListener;
    }
    private AlarmPlayer() {
        // Each new instance registers itself, so each one receives onDestroy.
        EventHub.getInstance().addDestroyListener(this);
    }

    @Override
    public void onDestroy() {
        stopAlarm();
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // With instance cleared, getInstance builds a new player that registers again.
        instance = null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger2.debug(tag, "Prepared start play alarm ring");
        mPlayer.setLooping(true);
        mPlayer.start();
        stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopAlarm();
            }
        }, stopDelay);
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer,int what,int extra) {
        // Returns the player to the idle state before stopAlarm releases it.
        mediaPlayer.reset();
        Timber.v("AlarmPlay onError: what - %d -- extra - %d",what, extra);
        stopAlarm();
        return false;
    }
}
