package com.altemex.sim.httpapi;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.client.SpeechClient;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.AppConfig;

/**
 * A single SpeechClient is built when the class loads, so ResUtil's context, AppConfig.appKey and
 * AppConfig.agentEndpoint must be ready before first use.
 */
public final class HttpService {

    private static final SpeechClient client = new SpeechClient.Builder()
            .setContext(ResUtil.getContext())
            .setAppKey(AppConfig.appKey)
            .setEndpoint(AppConfig.agentEndpoint)
            .build();

    public static Action createTask(String nlu) {
        return client.query(nlu);
    }

    public static MusicData2.Music2 createTaskWithParam(String nlu, String activity) {
        return client.getSongById(nlu, activity);
    }
}
