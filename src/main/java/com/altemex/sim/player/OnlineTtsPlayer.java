/*
 * Speaks text through a cloud SpeechSynthesizer when SACNetwork reports a connection, and
 * otherwise hands the text to BasePlayer.play. play splits long text into chunks and plays the
 * first one. The synthesizer listener then starts each next chunk when the end event of the
 * previous chunk arrives, and after the last chunk it reports onPlayEnd. sentences and
 * sentenceIndex are shared by play, the listener and resetState under stateLock; stop, pause and
 * onError clear them. On a synthesis error the whole last text is passed to the base play flow.
 */
package com.altemex.sim.player;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechSynthesizerListener;
import com.altemex.sim.control.AudioSessionManager;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.AppConfig;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class OnlineTtsPlayer extends BasePlayer {

    private static String TAG = "OnLineTTSPlayer";

    /**
     * 云 TTS
     */
    private SpeechSynthesizer synthesizer;

    /**
     * 默认音量
     */
    private final int defaultVolume = 50;

    /**
     * 默认语速
     */
    private final int defaultSpeed = 50;

    /**
     * 默认音调
     */
    private final int defaultPitch = 100;

    /**
     * Guards sentences and sentenceIndex, which play, the synthesizer callback thread and
     * resetState all touch.
     */
    private Object stateLock = new Object();
    /**
     * 在线播报标示
     */
    private boolean playing = false;

    /*合成的句子*/
    private String[] sentences;

    /*合成句子队列指针*/
    private int sentenceIndex = 0;

    /**
     * 最后所合成的文本
     */
    private String lastText;

    /**
     * Full-width and ASCII comma and full stop; splitText cuts each chunk after the furthest of
     * these in its window.
     */
    private static final String[] PUNCTUATION = new String[]{"，", "。", ",", "."};



    /**
     * The synthesizerListener field is assigned by its initializer before this body runs, so
     * setTTSListener receives a non-null listener even though the field is declared further down.
     * All options and the listener are set before init is called.
     */
    public OnlineTtsPlayer() {
        synthesizer = new SpeechSynthesizer(ResUtil.getContext(), AppConfig.appKey, AppConfig.appSecret);
        // 设置在线模式
        synthesizer.setOption(2020, 2);
        // 设置网络超时时间
        synthesizer.setOption(2013, 3);
        synthesizer.setOption(2012, 100);
        // 设置音量、音调、语速
        synthesizer.setOption(2001, defaultVolume);
        synthesizer.setOption(2002, defaultSpeed);
        synthesizer.setOption(2003, defaultPitch);
        //选择发音人
        synthesizer.setOption(2005, "xiaolijie");
        //注册监听
        synthesizer.setTTSListener(synthesizerListener);
        //初始化
        synthesizer.init("");
        this.offlineAllowed = true;
    }

    @Override
    public void start() {
        // Binds the synthesizer to the current audio session; VoiceAsrManager.start calls this
        // once per player after setAudioSource.
        synthesizer.setAudioSource(AudioSessionManager.getSession());
    }

    @Override
    public void play(String text) {
        // Saved so that onError can replay the full text through the base flow.
        this.lastText = text;
        if (SACNetwork.isNetWorkConnectted()) {
            Logger2.info(TAG, "TTS onLinePlay" + text);
            synchronized (stateLock) {
                sentences = splitText(text);
                sentenceIndex = 0;
            }


            // playing controls whether buffer-ready and play-start events are forwarded. The end
            // handler clears it as soon as it starts the second chunk, so those events from later
            // chunks are not forwarded.
            playing = true;
            // splitText returns at least one element, even for empty text, so index 0 exists.
            synthesizer.playText(sentences[0]);
        } else {
            // Offline: no chunking and no synthesizer call; the base class handles the whole text.
            super.play(text);
        }
    }

    @Override
    public void pause() {
        // The synthesizer is stopped and the state cleared only when a connection is present; the
        // base pause runs in both cases.
        if (SACNetwork.isNetWorkConnectted()) {
            synthesizer.stop();
            resetState();
        }
        super.pause();
    }

    @Override
    public void stop() {
        // Unlike pause, stop does not pass the call on to the base class.
        synthesizer.cancel();
        resetState();
    }

    /*超过220个字时按标点拆分句子*/
    private static String[] splitText(String text) {
        String[] ret = null;
        // Text of 220 characters or fewer, including empty text, comes back as a single element.
        if (text.length() <= 220) {
            ret = new String[1];
            ret[0] = text;
        } else {
            List<String> sentences = new ArrayList<>();
            StringBuilder builder = new StringBuilder(text);
            int indexBegin = 0;
            int pointer = 0;
            int step = 0;
            int next = 0;
            boolean flag = false;
            while (indexBegin < builder.length()) {
                next = pointer + 220;
                if (next > builder.length()) {
                    next = builder.length();
                    // Once the window reaches the end of the text, the remainder becomes the last
                    // chunk with no punctuation search.
                    flag = true;
                }
                String temp = builder.substring(indexBegin, next);
                if (!flag) {
                    for (int i = 0; i < PUNCTUATION.length; i++) {
                        int rPos;
                        if (-1 < (rPos = temp.lastIndexOf(PUNCTUATION[i]))) {
                            // Keeps the furthest mark of any of the four kinds. A mark at window
                            // index 0 leaves step at 0 and is treated as no mark.
                            if (rPos > step) {
                                step = rPos;
                            }
                        }
                    }
                    // Cut just after the last punctuation mark in the window. For example, a '。'
                    // at index 199 of the first window gives the chunk [0,200). With no mark in
                    // the window, step stays 0 and the chunk runs to the window end.
                    if (step > 0) {
                        next = indexBegin + step + 1;
                    }
                } else {
                    next = builder.length();
                }
                if (next > builder.length()) {
                    next = builder.length();
                }
                String sentence = builder.substring(indexBegin, next);
                sentences.add(sentence);
                indexBegin = next;
                // step is reset so that each window searches afresh.
                step = 0;
                pointer = indexBegin + 1;
            }
            int i = 0;
            ret = new String[sentences.size()];
            while (i < ret.length) {
                ret[i] = sentences.get(i);
                i++;
            }
        }
        return ret;
    }


    /**
     * Synthesizer callbacks; each event number is identified only by the text it logs.
     */
    private SpeechSynthesizerListener synthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onEvent(int type) {
            switch (type) {
                case 2104:
                    Logger2.debug(TAG, "TTS_EVENT_BUFFER_BEGIN");
                    break;
                case 2105:
                    // Forwarded only while playing is set, and only to a non-null listener.
                    if (listener != null && playing) {
                        listener.onBufferReady();
                    }
                    Logger2.debug(TAG, "TTS_EVENT_BUFFER_READY");
                    break;
                case 2106:
                    if (listener != null && playing) {
                        listener.onPlayStart();
                    }
                    Logger2.debug(TAG, "TTS_EVENT_PLAYING_START");
                    break;
                case 2107: {
                    // Advances to the next chunk. When the index passes the last chunk, the
                    // listener is told that playback ended.
                    ++sentenceIndex;
                    if (listener != null && hasNoMoreSentences()) {
                        listener.onPlayEnd();
                        Logger2.debug(TAG, "TTS_EVENT_PLAYING_END");
                        return;
                    }
                    synchronized (stateLock) {
                        // After stop, pause or an error has reset the state, a late end event
                        // finds no sentences and starts nothing.
                        if (sentences == null) {
                            return;
                        }
                        synthesizer.playText(sentences[sentenceIndex]);
                        playing = false;
                    }
                }
                break;
                case 2111:
                    Logger2.debug(TAG, "TTS_EVENT_STOP");
                    break;
            }
        }

        @Override
        public void onError(int type, String obj) {
            //在线合成出错，改由父类的播放流程处理
            resetState();
            OnlineTtsPlayer.super.play(lastText);

            Logger2.debug(TAG, "online tts play error");
        }
    };

    /**
     * Returns false when no split text is held, so an end event that arrives after a reset is not
     * reported as the end of playback.
     */
    private boolean hasNoMoreSentences() {
        synchronized (stateLock) {
            if (sentences == null) {
                return false;
            }
            if (sentenceIndex >= sentences.length) {
                return true;
            }
            return false;
        }
    }

    /**
     * Clears the chunk list, the index and the playing flag together under the lock, so the
     * callback never sees them half-reset.
     */
    private void resetState() {
        synchronized (stateLock) {
            playing = false;
            sentenceIndex = 0;
            sentences = null;
        }
    }


    @Override
    public void onDestroy() {
        synthesizer.release(2401, null);
    }


}
