/*
 * Plays short prompt tones through one shared SoundPool. init creates the map, the audio manager
 * and the pool, and sets the volume to the music stream's maximum. load parses the tone config,
 * loads each asset into the pool and indexes the items by name, so init must run before load and
 * both before playing. playSound looks up a name and plays its sample, while playAsync and
 * playAndWait also wait for the tone's duration, at least 200 ms. onDestroy releases the pool and
 * clears the singleton.
 */
package com.altemex.sim.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.altemex.sim.control.Loadable;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;
import com.altemex.sim.util.SleepUtil;

import java.util.HashMap;
import java.util.List;

public class SoundEffectPlayer implements EventHub.DestroyListener, Loadable {

    private SoundPool soundPool;
    private AssetFileDescriptor soundAsset = null;
    private AudioManager audioManager = null;
    /**
     * Replaced in init by the stream maximum; play passes this same value as both the left and
     * right volume.
     */
    private float volume = 15f;
    private static SoundEffectPlayer instance;
    private boolean loaded;
    private HashMap<String, PromptToneItem> soundIdMap;

    public static synchronized SoundEffectPlayer getInstance() {
        if (instance == null) {
            instance = new SoundEffectPlayer();
        }
        return instance;
    }

    private SoundEffectPlayer() {
        // Registers for destroy events so onDestroy can release the pool and reset the singleton.
        EventHub.getInstance().register(this);
    }

    @Override
    public void init() {
        soundIdMap = new HashMap<String, PromptToneItem>();
        audioManager = (AudioManager) ResUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Allows up to 10 simultaneous streams on the music stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public void load() {
        try {
            List<PromptToneItem> items = PromptToneConfigParser.loadPromptTones();
            // If the parser returns null, this loop throws; the catch logs the error and load goes
            // on with whatever was already indexed.
            for (PromptToneItem item : items) {
                soundAsset = ResUtil.getSIMAssetFileDescriptor(item.getPath());
                // SoundPool.load returns the sample id at once, with priority 1, and decoding
                // finishes later.
                item.setSoundId(soundPool.load(soundAsset, 1));
                soundIdMap.put(item.getName(), item);
                soundAsset.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                Logger2.verbose("SoundEffectPlayer", "sampleId = " + sampleId
                        + ",status = " + status);
                // Becomes true on the first load completion reported, whatever its status.
                loaded = true;
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 提示音播放接口
     * <p/>
     *
     * @param type 提示音名称
     *             <p/>
     *             备注 1.若入参与soundIdMap 键值不匹配返回空不播放
     */
    public void playSound(String type) {
        Logger2.verbose("SoundEffectPlayer", "play type = " + type);
        // A name not in the map returns without playing.
        PromptToneItem item = soundIdMap.get(type);
        if (item == null) {
            return;
        }
        int soundId = item.getSoundId();

        // Priority 1, no loop (0) and normal rate (1); SoundPool returns a stream id, or 0 on
        // failure.
        int isSuccess = soundPool.play(soundId, volume, volume, 1, 0, 1);
        Logger2.verbose("SoundEffectPlayer", "isSuccess = " + isSuccess);
    }

    /**
     * 暂停200ms
     */
    public static void pauseBriefly() {
        SleepUtil.sleep(200);
    }

    /**
     * 持续duration长度时间，不足200ms时按200ms
     */
    public static void pauseForDuration(int duration) {
        // For example, a duration of 150 waits 200, and a duration of 800 waits 800.
        if (duration < 200) {
            pauseBriefly();
        } else {
            SleepUtil.sleep(duration);
        }
    }

    /**
     * 异步播放完成后进行回调
     */
    public static void playAsync(final String type, final Runnable onDone) {
        // Runs on the voice executor so the caller is not blocked; onDone runs on that thread
        // after the wait and may be null.
        ThreadPools.executeVoice(new Runnable() {
            @Override
            public void run() {
                getInstance().playSound(type);
                // The item is looked up again to get its duration; an unknown name skips the wait.
                PromptToneItem item = getInstance().soundIdMap.get(type);
                if (item != null) {
                    pauseForDuration(item.getDuration());
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * 播放提示音并等待其时长
     */
    public static void playAndWait(String type) {
        // Blocks the calling thread for the play and the tone's duration.
        getInstance().playSound(type);
        PromptToneItem item = getInstance().soundIdMap.get(type);
        if (item != null) {
            pauseForDuration(item.getDuration());
        }
    }

    @Override
    public void onDestroy() {
        // After this the instance cannot be used; the next getInstance builds a new one, which
        // needs init and load again.
        soundIdMap.clear();
        soundPool.release();
        audioManager = null;
        soundAsset = null;
        soundPool = null;
        instance = null;
    }

}
