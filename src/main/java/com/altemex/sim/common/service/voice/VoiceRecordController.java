/*
 * Drives recording and playback of voice messages by chaining spoken prompts: speakThen tags each
 * text-to-speech request with a step number, and onSpeakFinished picks the next action when it
 * ends. Recording runs start prompt, tone, then prepareRecord, which starts the MediaRecorder and
 * inserts a row through VoiceMessageDao; stopRecord or a five-minute timer ends it. Playback loads
 * all rows into messages, speaks a summary or description, then plays each file in a fresh
 * MediaPlayer and moves playIndex forward on completion. VoiceMessageManager's recording and
 * playing flags gate the step after the start prompt, the step after the tone and each file's
 * start.
 */
package com.altemex.sim.common.service.voice;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.altemex.sim.asr.AsrError;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.im.message.VoiceMessageListener;
import com.altemex.sim.player.PlayerListener;
import com.altemex.sim.player.VoiceAsrManager;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.sound.SoundEffectPlayer;
import com.altemex.sim.util.DateUtil;
import com.altemex.sim.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * <p>录音控制器</p>
 * <p>包含录音、播放留言、切换上一条/下一条留言等操作</p>
 * <p>开始录音和开始播放在后台线程中执行</p>
 * <p>该类不维护录音数据，录音数据的读取、增加、删除等操作均在{@link VoiceMessageDao }中实现</p>
 * 
 */
public class VoiceRecordController {
    /**
     * True only in the prompt phase: set once the start prompt is requested and cleared when the
     * tone finishes. isIdle reports its negation.
     */
    private boolean recording;
    //当前播放的留言序号
    private int playIndex;
    /**
     * Caps a recording at 300000 ms; stopRecord cancels it.
     */
    private Timer timeoutTimer;
    private Timer recordTimer;
    /**
     * Created in the start task, configured in prepareRecord, then stopped, released and set to
     * null in stopRecord.
     */
    private MediaRecorder recorder;
    /**
     * Replaced with a new MediaPlayer before each message plays; stopPlayback releases it.
     */
    private MediaPlayer player;
    /**
     * Snapshot of all rows for the current playback session; null outside a session. Played flags
     * in it are not updated when a message is marked played in the database.
     */
    private ArrayList<VoiceMessage> messages;
    /**
     * Size of the snapshot, 0 after stopPlayback; it selects between the single-message and
     * multi-message texts.
     */
    private int messageCount;


    /**
     * Receives record and playback start and stop events; every use checks it for null.
     */
    private VoiceMessageListener listener;


    /**
     * 后台线程，开始录音和开始播放在此执行
     */
    private ExecutorService executor;

    /**
     * 开始录音
     *
     * in background thread
     */
    public void startRecording() {
        // Each start replaces the field with a new single-thread executor; stopRecord and
        // stopPlayback shut it down.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
             
                // Starting a recording ends any playback first, which also notifies
                // onPlayRecordStop even when nothing was playing.
                stopPlayback();
                AudioSessionManager.getInstance().requestFocus();
                recorder = new MediaRecorder();
                // The manager flag is raised before the prompt so that step 0 sees it once the
                // speech ends.
                VoiceMessageManager.getInstance().setRecording(true);
                speakThen(ResUtil.getString(R.string.start_record), 0);
                recording = true;
            }
        });
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        Timber.d( "stopRecord");
        // Lowered first, so the tone callback and step 0 do not go on to start recording.
        VoiceMessageManager.getInstance().setRecording(false);
        VoiceAsrManager.getInstance().cancel();
        // Still true means the tone has not finished, so the user is told recording was cancelled
        // and step 6 returns to wake-up.
        if (recording) {
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
            speakThen(ResUtil.getString(R.string.cancel_record), 6);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (recorder != null) {
            // stop() finishes the file whose row prepareRecord() inserted. A recorder still in the
            // prompt phase never started, and stop() throws there.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Timber.d("recorder not started");
            }
            recorder.release();
            recorder = null;
        }
        if (listener != null) {
            listener.onRecordStop();
        }
        // shutdown lets a task already running finish, then the field is cleared.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
       
    }

    /**
     * 播放录音
     *
     *     in background thread
     */
    public void startPlayback() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Set inside the task, before any speech, so step 4 sees it when the first
                // description ends.
                VoiceMessageManager.getInstance().setPlaying(true);
                if (listener != null) {
                    listener.onPlayRecordStart();
                }
                announceMessages();
        
            }
        });
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        Timber.d( "stopPlayRecord");
        // Playback marks messages played, so the unplayed flag is re-read from the database here.
        VoiceMessageManager.getInstance().setPlaying(false);
        VoiceMessageManager.getInstance().setHasVoiceMessage(
                VoiceMessageDao.getInstance().hasUnplayed());
        if (listener != null) {
            listener.onPlayRecordStop();

        }
        VoiceAsrManager.getInstance().cancel();

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        // Resets the session so the next startPlayback starts again from the first message.
        messageCount = 0;
        messages = null;
        playIndex = 0;
    }

    public void playNext() {
        VoiceAsrManager.getInstance().cancel();
        // Stops the current file; the next one starts only after its description has been spoken
        // (step 4).
        if (player != null) {
            player.stop();
        }
        //当前处于播放最后一条录音，就不能往下切换了，直接播放当前留言
        if (++playIndex >= messageCount) {
            // With 3 messages and playIndex 2, the increment gives 3, which is clamped back to 2,
            // so the last message is described and played again.
            playIndex = messageCount - 1;
        }
        // Relies on messages loaded by announceMessages; stopPlayback sets it to null.
        speakThen(describeMessage(messages.get(playIndex)), 4);
    }

    public void playPrevious() {
        VoiceAsrManager.getInstance().cancel();
        if (player != null) {
            player.stop();
        }
        //当前处于播放第一条录音，就不能往上切换了，直接播放当前留言
        if (--playIndex <= 0) {
            // From index 0 the decrement gives -1, which is clamped to 0, so the first message is
            // repeated.
            playIndex = 0;
        }
        speakThen(describeMessage(messages.get(playIndex)), 4);

    }


    private void playAlertBeforeRecord() {
        // The tone plays asynchronously; the Runnable runs once it ends.
        SoundEffectPlayer.playAsync("asr_start_prompt_tone", new Runnable() {

            @Override
            public void run() {
                stopPlayback();
                // The prompt phase ends here, so isIdle starts returning true.
                recording = false;
                Timber.d( "playAlertSoundBeforeRecord");
                // A stopRecord during the prompt or tone has lowered this flag, so recording is
                // not started.
                if (VoiceMessageManager.getInstance().isRecording()) {
                    prepareRecord();
                }
              
            }
        });
    }


    /**
     * Starts the actual recording, then stores its row; a row is inserted only after
     * recorder.start has succeeded.
     */
    private void prepareRecord() {
        Timber.d( "prepareRecord");
        if (listener != null) {
            listener.onRecordStart();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; stopRecord cancels this timer and, with the prompt
                // phase over, does not speak the cancel text, so only the timeout text is spoken
                // (step 1).
                stopRecord();
                speakThen(ResUtil.getString(R.string.recording_timeout), 1);
            }
        }, 5 * 60 * 1000L);//录音最长5分钟
        // Settings: microphone source, default container, AAC encoding, 16000 Hz sampling and
        // 128000 bit/s.
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(128000);
        // The same millisecond value names the file and fills record_time, so the file name
        // matches the stored time.
        long currentTimeMillis = DateUtil.currentMillis();
        File file = new File(VoiceMessageManager.recordDir + currentTimeMillis + ".aac");
        File f = file.getParentFile();
        // Creates the recording folder on first use.
        if (!f.exists()) {
            f.mkdirs();
        }
        try {
            file.createNewFile();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger2.debugFormat("DefaultRecordController", "exception when prepare recording", e);
            // On failure no row is inserted and the unplayed flag is left as it was.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("record_path", file.getAbsolutePath());
        values.put("record_time", currentTimeMillis);
        values.put("record_status", 0);
        // insert may first evict the oldest recording. If the row cannot be stored, the file is
        // removed so it does not remain without a row.
        if (VoiceMessageDao.getInstance().insert(values) == null) {
            Timber.e("prepareRecord -> record insert failed! delete local record file");
            file.delete();
            return;
        }

        // A fresh recording is stored unplayed, so the flag is set without querying.
        VoiceMessageManager.getInstance().setHasVoiceMessage(true);

    }

    /**
     * 播报所有录音信息
     *
     */
    private void announceMessages() {
        // No sort order is passed, so the order is whatever the provider returns.
        messages = VoiceMessageDao.getInstance().query(null, null, null, null);
        // With no rows step 2 returns to wake-up and clears the playing flag.
        if (messages == null || messages.size() == 0) {
            speakThen(ResUtil.getString(R.string.no_record), 2);
            return;
        }
        playIndex = 0;
        messageCount = messages.size();
        // Several messages get a summary first (step 3), which then describes the message at
        // playIndex 0.
        if (messageCount > 1) {
            int unplayed = 0;
            for (VoiceMessage message : messages) {
                if (!message.isPlayed()) {
                    unplayed++;
                }
            }
            // For example 4 messages with 1 unplayed uses the text with both numbers, while 4 all
            // played uses the text with the total only.
            if (unplayed > 0) {
                speakThen(
                        String.format(ResUtil.getString(R.string.mut_message_with_new), messageCount,
                                unplayed), 3);
            } else {
                speakThen(
                        String.format(ResUtil.getString(R.string.mut_message_without_new),
                                messageCount), 3);
            }
        } else {
            speakThen(describeMessage(messages.get(playIndex)), 4);
        }
    }

    /**
     * 播放指定的某条留言
     *
     */
    private void playMessage(final VoiceMessage message) {
        // reset lets the newly created player be configured with a data source.
        try {
            player.reset();
            player.setDataSource(message.getRecordPath());
            player.prepare();
            player.start();
            // Registered after start; the playback runs asynchronously, so completion cannot fire
            // before this call.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //当前是否处理播放到最后一条，是直接return，否则播放下一条
                    if (playIndex == messageCount - 1) {
                        // playIndex above 0 at the end means there were several messages, so the
                        // finish text is spoken before stopping (step 5).
                        if(playIndex > 0){
                            speakThen(ResUtil.getString(R.string.record_play_finish), 5);
                        }else{
                            // A single message stops at once without the finish text.
                            stopPlayback();// 正常关闭
                            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                        }
                        return;
                    }
                    // Not the last message: playNext moves to the next index and speaks its
                    // description.
                    playNext();
                }
            });
            // Only the database row changes; the in-memory snapshot still reports the message as
            // unplayed.
            if (!message.isPlayed()) {
                ContentValues values = new ContentValues();
                values.put("record_status", 1);
                VoiceMessageDao.getInstance().update(message.getId(), values);
            }
        } catch (Exception e) {
        	Timber.e(e, "record play failed");
        }
    }

    /**
     * 根据录音的录制时间和播放状态生成播报文字
     *
     */
    private String describeMessage(VoiceMessage message) {
        // Picks one of eight texts from three tests: whether the record date formats the same as
        // today's, the played flag, and whether there are several messages. Today uses hour and
        // minute, otherwise full date and time; with several messages the 1-based position is
        // included, e.g. playIndex 1 of 3, unplayed, today gives the multi new-today text with 2
        // and the time.
        long recordTime = message.getRecordTime();
        boolean played = message.isPlayed();
        String string;
        if (DateUtil.formatDate(recordTime).equals(DateUtil.formatDate(DateUtil.currentMillis()))) {
            String hourMinute = DateUtil.formatHourMinute(recordTime);
            if (played) {
                if (messageCount > 1) {
                    string = String.format(ResUtil.getString(R.string.mut_old_message_today),
                            playIndex + 1, hourMinute);
                } else {
                    string = String.format(ResUtil.getString(R.string.old_message_today), hourMinute);
                }
            } else {
                if (messageCount > 1) {
                    string = String.format(ResUtil.getString(R.string.mut_new_message_today),
                            playIndex + 1, hourMinute);
                } else {
                    string = String.format(ResUtil.getString(R.string.new_message_today), hourMinute);
                }
            }
        } else {
            String dateTime = DateUtil.formatDateTime(recordTime);
            if (played) {
                if (messageCount > 1) {
                    string = String.format(ResUtil.getString(R.string.mut_old_message_ago),
                            playIndex + 1, dateTime);
                } else {
                    string = String.format(ResUtil.getString(R.string.old_message_ago), dateTime);
                }
            } else {
                if (messageCount > 1) {
                    string = String.format(ResUtil.getString(R.string.mut_new_message_ago),
                            playIndex + 1, dateTime);
                } else {
                    string = String.format(ResUtil.getString(R.string.new_message_ago), dateTime);
                }
            }
        }
        return string;
    }
	public void setListener(VoiceMessageListener listener) {
		this.listener = listener;
	}
	public VoiceMessageListener getListener() {
		return listener;
	}

    /**
     * 播放tts
     */
    private void speakThen(String text, final int type) {
        // This local listener hides the VoiceMessageListener field for the rest of the method.
        PlayerListener listener = new PlayerListener() {

            @Override
            public void onPlayEnd() {
                // The callback is cleared before dispatching, so a speakThen issued from
                // onSpeakFinished registers its own listener cleanly.
                VoiceAsrManager.getInstance().setFirstCallback(null);
                onSpeakFinished(type, true);

            }

            @Override
            public void onError(AsrError error) {
                VoiceAsrManager.getInstance().setFirstCallback(null);
                Logger2.error("DefaultRecordController", "playTTSFail :" + error);
                onSpeakFinished(type, false);
            }
        };
        VoiceAsrManager.getInstance().setFirstCallback(listener);
        VoiceAsrManager.getInstance().speak(text);
    }

    /**
     * 播放完成之后要执行的动作
     *
     */
    private void onSpeakFinished(int type, boolean success) {
        // Step numbers: 0 start prompt, 1 timeout, 2 no messages, 3 summary, 4 message
        // description, 5 finish text, 6 cancel. Only steps 0 and 4 check success; the others act
        // even when speech failed.
        switch (type) {
            case 0:
                if (success && VoiceMessageManager.getInstance().isRecording()) {
                    playAlertBeforeRecord();
                }
                break;
            case 1:
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                break;
            case 2:
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                VoiceMessageManager.getInstance().setPlaying(false);
                break;
            case 3:
                speakThen(describeMessage(messages.get(playIndex)), 4);
                break;
            case 4:
                if (success && VoiceMessageManager.getInstance().isPlaying()) {
                    try {
                        // Pause of 500 ms between the spoken description and the audio; it blocks
                        // the calling thread.
                        Thread.sleep(500);
                        if (player != null) {
                            player.release();
                        }
                        // The previous player is released and a new one created for each message.
                        player = new MediaPlayer();
                        playMessage(messages.get(playIndex));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 5:
                stopPlayback();// 正常关闭
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                break;
            case 6:
                CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
                break;
            default:
                break;
        }
    }

    /**
     * 是否空闲，即不处于录音开始的提示阶段
     *
     */
    public boolean isIdle() {
        // Returns false from the start prompt until the tone has finished.
        return !recording;
    }
}
