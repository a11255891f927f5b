/*
 * Lazily created singleton that plays short audio clips named by key. The constructor parses
 * music_config.xml into a key-to-path map. playLocal looks the key up and stores the path in
 * currentPath, then reads the whole file into memory and hands the bytes and file extension to an
 * AudioPlayer. currentPath is shared between loadConfig and readPcmData, so loadConfig has to run
 * first. An unknown key or a read failure makes playLocal return without playing.
 */
package com.altemex.sim.common.service.musicservice;

import com.altemex.sim.player.AudioPlayer;
import com.altemex.sim.player.AudioXmlParser;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AudioPlayerHelper {
    private static AudioPlayerHelper instance;
    private AudioPlayer player;
    /**
     * Null is tolerated: loadConfig treats a null map like a missing key.
     */
    private HashMap<String, String> config;
    //所播放音频的完整路径
    private String currentPath;


    private AudioPlayerHelper() {
        player = new AudioPlayer();
        config = AudioXmlParser.parseAudioXml("music_config.xml");
    }

    public static synchronized AudioPlayerHelper getInstance() {
        if (instance == null) {
            instance = new AudioPlayerHelper();
        }
        return instance;
    }

    public void playLocal(String audioKey, Runnable runnable) {
        if (loadConfig(audioKey)) {
            Logger2.debug("AudioPlayerHelper", "LocalAudioPlayer play " + audioKey);
            byte[] audioData = readPcmData();
            if (audioData == null) {
                return;
            }
            // The type is the text after the last dot, e.g. "a/tone.wav" gives "wav"; with no dot,
            // lastIndexOf returns -1 and the whole path is used.
            String audioType = currentPath.substring(currentPath.lastIndexOf(".") + 1);
            player.setData(audioData, audioType);
            player.play();
            player.playWithCallback(runnable);
        }
    }

    public void stop() {
        player.stop();
    }

    /**
     * 读取某路径上的字节数组，pcm格式
     */
    private byte[] readPcmData() {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = ResUtil.getSIMFileInputStream(currentPath);
            outputStream = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

        } catch (IOException e) {
            Logger2.debugFormat("AudioPlayerHelper", "exception when getPCMData", e);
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
        // Reached only when no IOException was thrown; closing a ByteArrayOutputStream keeps its
        // buffer, so toByteArray still returns every copied byte.
        return outputStream.toByteArray();
    }

    /**
     * 加载音频资源
     *
     * @param audioKey music_config.xml文件里对应的key/str
     * @return 是否读取成功
     */
    private boolean loadConfig(final String audioKey) {
        if (config != null && config.containsKey(audioKey)) {
            currentPath = config.get(audioKey);
            return true;
        }
        return false;
    }
}
