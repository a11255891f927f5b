package com.altemex.msw.factory;

import android.content.Context;

import com.altemex.msw.search.AudioContentSearcher;
import com.altemex.msw.search.AudioSearchHandler;
import com.altemex.msw.search.MusicSearchHandler;
import com.altemex.msw.search.XiamiMusicSearcher;
import com.altemex.sim.util.AppConfig;

/**
 * The default search handlers: online music and audio content, both with the app key and secret
 * the SDK was created with (AppConfig).
 */
public class HandlerFactory {

    public static MusicSearchHandler getMusicSearchHandler(Context context) {
        return XiamiMusicSearcher.getInstance(context, AppConfig.appKey, AppConfig.appSecret);
    }

    public static AudioSearchHandler getAudioSearchHandler(Context context) {
        return AudioContentSearcher.getInstance(context, AppConfig.appKey, AppConfig.appSecret);
    }
}
