/*
 * Plays bundled prompt audio for the texts listed in audio_player.xml: a matching text's file is
 * read fully into memory and played through AudioPlayer, and any other text is passed down the
 * player chain. playingLocal records which path the last play took, so pause and stop go to the
 * same place.
 */
package com.altemex.sim.player;

import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 本地提示音的播放器
 *
 */

public class LocalAudioPlayer extends BasePlayer {

    private String path;
    private HashMap<String, String> audioFiles;
    private AudioPlayer audioPlayer;
    private boolean playingLocal;


    public LocalAudioPlayer() {
        audioPlayer = new AudioPlayer();
        // 将从本地解析出来的xml对应表
        audioFiles = AudioXmlParser.parseAudioXml("audio_player.xml");
        // 标记支持离线播放
        offlineAllowed = true;
    }

    @Override
    public void play(String text) {
        // lookupPath stores the matched file in path as a side effect.
        if (lookupPath(text)) {
            Logger2.debug("LocalAudioPlayer", "LocalAudioPlayer play " + text);
            playingLocal = true;

            byte[] pcmData = readPcmData();
            // If the file cannot be read, nothing plays and no listener is called, though
            // playingLocal is already true.
            if (pcmData == null) {
                return ;
            }
            // 判断文件,选择对应的采样率
            String fileSuffix = path.substring(path.lastIndexOf(".") + 1);
            // Example: "prompts/hi.wav" gives "wav", so AudioPlayer uses 44100 Hz and starts past
            // the header; a path without a dot yields the whole path.
            audioPlayer.setData(pcmData,fileSuffix);
            audioPlayer.setListener(listener);
            // play() only builds the track; resume() starts the write loop.
            audioPlayer.play();
            audioPlayer.resume();
        } else {
            // 从本地xml中未找到该音频文件就调用该下一个播放对象去播放
            playingLocal = false;
            super.play(text);
        }
    }

    @Override
    public void pause() {
        // Uses stop(), which releases the track, so a paused local prompt cannot be resumed from
        // its offset.
        if (playingLocal) {
            audioPlayer.stop();
        } else {
            super.pause();
        }
    }

    @Override
    public void stop() {
        if (playingLocal) {
            audioPlayer.stop();
        } else {
            super.stop();
        }
    }

    private byte[] readPcmData() {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = ResUtil.getSIMFileInputStream(path);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger2.debugFormat("LocalAudioPlayer", "exception when getPCMData", e);
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputStream.toByteArray();
    }

    private boolean lookupPath(String text) {
        // audioFiles is null when parsing failed before the document began, and then every text
        // goes down the chain.
        if (audioFiles != null && audioFiles.containsKey(text)){
            path = audioFiles.get(text);
            return true;
        }
        return false;
    }
}
