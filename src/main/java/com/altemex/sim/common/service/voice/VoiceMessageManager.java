/*
 * Holds session state for voice messages as a lazily created singleton: the playing and recording
 * flags, the flag for unplayed messages and the message limit the DAO enforces. Record and
 * playback calls are forwarded to a single VoiceRecordController, which in turn sets these flags
 * as its steps progress. recordDir is the folder where the controller writes audio files and the
 * one the DAO removes in clearAll.
 */
package com.altemex.sim.common.service.voice;

import android.os.Environment;

import com.altemex.sim.im.message.VoiceMessageListener;

public class VoiceMessageManager {

    private static volatile VoiceMessageManager instance;
    /**
     * Upper bound on stored messages; VoiceMessageDao.insert evicts the oldest rows to stay within
     * it.
     */
    private static final int MAX_MESSAGE_COUNT = 10;
    /**
     * Audio files are named by millisecond timestamp with an .aac suffix inside this folder.
     */
    public final static String recordDir = Environment.getExternalStorageDirectory()
            + "/SmartSoundBox/recoder/";

    /**
     * Only ever assigned from MAX_MESSAGE_COUNT, since the class has no setter for it.
     */
    private int maxCount = MAX_MESSAGE_COUNT;
    /**
     * Set true when a playback task starts and false by stopPlayback or when there are no
     * messages.
     */
    private boolean playing;
    /**
     * Covers the whole recording session, from the start task until stopRecord, unlike the
     * controller's own recording field.
     */
    private boolean recording;

    private VoiceRecordController controller;
    /**
     * Seeded from the database at construction and refreshed after playback, recording, delete and
     * clear.
     */
    private boolean hasVoiceMessage;

    private VoiceMessageManager() {
        controller = new VoiceRecordController();
		hasVoiceMessage = VoiceMessageDao.getInstance().hasUnplayed();
	}

    public static VoiceMessageManager getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageManager.class) {
                if (instance == null) {
                    instance = new VoiceMessageManager();
                }
            }
        }
        return instance;
    }

	public boolean isPlaying() {
		return playing;
	}

    /**
     * 只通过维护该字段来区分当前是否处于播放录音的状态
     * 
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

	public void startRecord() {
		controller.startRecording();
	}

	public void stopRecord() {
		controller.stopRecord();
	}

	public void startPlayback() {
		controller.startPlayback();
	}

	public void stopPlayback() {
		controller.stopPlayback();
	}

    public void playNext() {
        controller.playNext();
    }

    public void playPrevious() {
        controller.playPrevious();
    }

	/**
	 * Clears only the singleton reference; the next getInstance creates a new controller and
	 * re-reads the unplayed flag from the database.
	 */
	public void release() {
		instance = null;
	}

	public VoiceMessageListener getListener() {
		return controller.getListener();
	}
	
	public int getMaxCount() {
        return maxCount;
    }

	public boolean hasVoiceMessageFlag() {
		return hasVoiceMessage;
	}

    public void setHasVoiceMessage(boolean hasVoiceMessage) {
        this.hasVoiceMessage = hasVoiceMessage;
    }

    /**
     * 是否可以唤醒
     * 
     * @return 是否不处于录音开始的提示阶段
     */
    public boolean shouldWakeUp() {
        return controller.isIdle();
    }

	public void setListener(VoiceMessageListener listener) {
		controller.setListener(listener);
	}
}
