/*
 * Claims scene requests with id 2 whose first parameter is a JSON object string with a "cmd" value
 * listed in the music_local_operator string array. It then groups the local play, stop, pause,
 * skip, search, volume and mute handlers for those requests. The array is read once at
 * construction, and matches stores the parsed JSON in cmdJson on each call that passes the id
 * check.
 */
package com.altemex.sim.e.operator.music;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.sim.e.operator.SceneGroupHandler;
import com.altemex.sim.handler.local.MuteCloseHandler;
import com.altemex.sim.handler.local.MuteOpenHandler;
import com.altemex.sim.handler.local.NextHandler;
import com.altemex.sim.handler.local.PauseHandler;
import com.altemex.sim.handler.local.PlayLocalHandler;
import com.altemex.sim.handler.local.PlayLocalSongHandler;
import com.altemex.sim.handler.local.PreviousHandler;
import com.altemex.sim.handler.local.SearchLocalArtistHandler;
import com.altemex.sim.handler.local.SearchLocalArtistSongHandler;
import com.altemex.sim.handler.local.SearchLocalSongHandler;
import com.altemex.sim.handler.local.StopHandler;
import com.altemex.sim.handler.local.VolumeDecreaseHandler;
import com.altemex.sim.handler.local.VolumeIncreaseHandler;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.e.operator.SceneRequest;

import java.util.List;

/**
 * 处理本地音乐点播场景
 */
public class MusicLocalCmdHandler extends SceneGroupHandler {

    private String operators[] = null;

    /**
     * Overwritten on every id-2 matches call, even when the command is not in the list.
     */
    private JsonObject cmdJson;

    public MusicLocalCmdHandler() {
        super(SceneType.MUSIC);
        operators = ResUtil.getStringArray(R.array.music_local_operator);
    }

    @Override
    protected void initHandlers() {
        handlers.add(new PlayLocalHandler());
        handlers.add(new StopHandler());
        handlers.add(new PauseHandler());
        handlers.add(new PreviousHandler());
        handlers.add(new NextHandler());
        handlers.add(new PlayLocalSongHandler());
        handlers.add(new SearchLocalArtistHandler());
        handlers.add(new SearchLocalSongHandler());
        handlers.add(new SearchLocalArtistSongHandler());
        handlers.add(new VolumeDecreaseHandler());
        handlers.add(new VolumeIncreaseHandler());
        handlers.add(new MuteOpenHandler());
        handlers.add(new MuteCloseHandler());
    }

    @Override
    protected boolean matches(SceneRequest request) {
        // The id check comes first so other requests are never parsed as JSON.
        if (request.getId() != 2) {
            return false;
        }
        List params = request.getParams();
        // params.get(0) is cast to String, so the first parameter must be a JSON object string.
        cmdJson = new JsonParser().parse((String) params.get(0)).getAsJsonObject();
        String temp = cmdJson.get("cmd").getAsString();
        boolean isContains = false;
        // Exact, case-sensitive linear scan: a "cmd" of "x" matches only an array entry "x", and
        // an empty array matches nothing.
        for (String elem : operators) {
            if (temp.equals(elem)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

}
