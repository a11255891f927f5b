/*
 * Searches local music by song name, using the "keycode" string from the first JSON param, with
 * the action chosen by the request's ASR confidence.
 */
package com.altemex.sim.handler.local;

import com.google.gson.JsonParser;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import java.util.List;

/**
 * 从本地查询歌曲的
 */
public class SearchLocalSongHandler extends LocalCommandHandler {

    public SearchLocalSongHandler() {
        super(R.string.music_search_local_sn);
    }

    @Override
    protected void execute(SceneRequest request) {
        //获取词栈
        List<String> offer = request.getParams();
        // Reads "keycode" from the first param; an empty list or a missing member makes this
        // throw.
        String keyCode = new JsonParser().parse(
                offer.get(0)).getAsJsonObject().get("keycode").getAsString();
        //拿到asr置信度
        float confidence = request.getConfidence();
        // Search for -6.99 <= confidence < 0. No-local-song prompt for -14.99 < confidence <
        // -6.99. Network prompt otherwise. Example: -1 searches, -12 says no local song, exactly
        // -14.99 or any value of 0 or more asks for network.
        if (confidence >= -6.99F && confidence < 0.0F) {

            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_SEARCH_LOCAL_SONG_NAME, keyCode);
        } else if (confidence > -14.99F && confidence < -6.99F) {
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP,
                    ResUtil.getString(R.string.music_no_local_song));
        } else {
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP,
                    ResUtil.getString(R.string.please_network));
        }
    }

}
