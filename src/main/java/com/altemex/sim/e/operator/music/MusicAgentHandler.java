/*
 * Routes a music Action by its action domain. Play domains pick a song-analysis status and pass
 * the MusicPlayInfo to StatusManager. Setting domains run MusicOperator.handleMusicAction and then
 * decide whether to wake voice recognition. The detail domain asks MusicOperator.handleSearchType
 * to send a search command. Anything not returned as handled, other domains included, goes to
 * SceneHandler.handle.
 */
package com.altemex.sim.e.operator.music;

import android.text.TextUtils;

import com.altemex.sim.action.ActionInfor;
import com.altemex.sim.e.operator.SceneHandler;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.AD;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.DeviceControlInfo;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.http.agent.SearchInfo;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;

/**
 * 处理MUSIC_AGENT场景
 */
public class MusicAgentHandler extends SceneHandler<Action> {

    public MusicAgentHandler() {
        super(SceneType.MUSIC);
    }

    @Override
    public boolean handle(Action request) {
        ActionDomain domain = request.getActionDomain();
        if (AD.PLAY_MUSIC.equals(domain) || AD.PLAY_AUDIO.equals(domain)) {
            MusicPlayInfo musicPlayInfo = (MusicPlayInfo) request.getResult();
            StatusType statusType = StatusType.MUSIC_NO_SEARCH_SONG;
            // A null MusicPlayInfo takes the else branch, so the voice-search analysis status runs
            // with a null argument.
            if (musicPlayInfo != null && musicPlayInfo.isRepeat()) {
                // Repeat with random picks the exact belleto analysis, repeat alone the plain one.
                statusType = musicPlayInfo.isRandom() ? StatusType.MUSIC_BELLETO_EXACT_SEARCH_SONG_ANALYZE
                        : StatusType.MUSIC_BELLETO_SEARCH_SONG_ANALYZE;
            } else {
                statusType = StatusType.MUSIC_VOICE_SEARCH_SONG_ANALYZE;
            }
            StatusManager.getInstance().execute(statusType, musicPlayInfo);
            return true;
        } else if (AD.SETTING_MUSIC.equals(domain) || AD.SETTING_MP.equals(domain)) {
            DeviceControlInfo deviceControlInfo = (DeviceControlInfo) request.getResult();
            // The device command is sent before the wake-up decision below, and the wake-up
            // happens whether or not MusicOperator handled it.
            boolean handled = MusicOperator.getInstance().handleMusicAction(new ActionInfor(deviceControlInfo));
            // operator is compared with equals directly, so the device control result is expected
            // to carry one.
            String operator = deviceControlInfo.getOperator();
            String operands = deviceControlInfo.getOperands();
            String value = deviceControlInfo.getValue();
            // 上一曲/下一曲/打开/播放本地音乐都不需要打开语音识别
            if (operator.equals("ACT_NEXT") || operator.equals("ACT_PREV") || operator.equals("ACT_OPEN")
                    || operator.equals("ACT_PLAY_LOCAL")) {

            } // 音量调节带有具体数值的时候也不需要打开语音识别
            else if (TextUtils.equals(operands, "OBJ_VOLUMN") && value != null) {

            } else {
                // Example: operator ACT_PAUSE, or OBJ_VOLUMN with no value, reaches this branch
                // and reopens listening.
                StatusManager.getInstance().execute(StatusType.WAKE_UP);
            }
            // Unhandled settings and unrecognised search types fall through to super.handle.
            if (handled) {
                return true;
            }
        } else if (AD.DETAIL_MUSIC.equals(domain)) {
            SearchInfo searchInfo = (SearchInfo) request.getResult();
            // Only QUERY_ARTISTNAME and QUERY_NAME return true here.
            boolean handle = MusicOperator.getInstance().handleSearchType(searchInfo.getSearchType());
            if (handle) {
                return true;
            }
        }
        return super.handle(request);
    }

}
