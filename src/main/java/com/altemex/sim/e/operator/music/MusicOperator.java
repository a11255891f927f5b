/*
 * Singleton that turns music-related results into device commands through CmdManager and spoken
 * replies through StatusManager. playSearchResult converts a search result into a MusicData play
 * command. handleMusicAction dispatches on operands and then on operator, and returns true once it
 * has sent a command, so callers such as MusicAgentHandler can fall back when it returns false.
 * handleSearchType maps a search type to a search command. Spoken replies depend on whether the
 * SETTING_RP scene is supported and, for volume, on whether music is already playing.
 */
package com.altemex.sim.e.operator.music;

import com.altemex.sim.bridge.MusicConverter;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;
import com.altemex.sim.action.ActionInfor;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.scene.SceneType;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.util.Logger2;

import java.util.List;

/**
 * 处理音乐相关的请求。
 */
public class MusicOperator {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static MusicOperator instance = new MusicOperator();

    private MusicOperator() {
    }

    public static synchronized MusicOperator getInstance() {
        return instance;
    }

    /**
     * 播放搜索到歌曲列表
     */
    public void playSearchResult(MusicPlayInfo musicPlayInfo) {
        // A null result is ignored without sending any command.
        if (musicPlayInfo == null) {
            return;
        }
        String searchType = musicPlayInfo.getSearchType();// 播放来源
        // A null data block or an empty song list skips playback without any command.
        List musicKeyInfos = musicPlayInfo.getData() == null ? null : musicPlayInfo.getData().getMusicList(); // 歌曲列表
        if (musicKeyInfos == null || musicKeyInfos.size() == 0) {
            return;
        }
        MusicData musicData = new MusicData();
        // The list is rebuilt from the whole data block, not from the raw list checked above.
        musicData.setMusicList(MusicConverter.toMusicList(musicPlayInfo.getData()));
        // SEARCH_SONG plays a single song, and any other type, null included, plays the converted
        // list.
        if ("SEARCH_SONG".equals(searchType)) {
            musicData.setMode(MusicPlayMode.PLAY_ONE_SONG);
        } else {
            musicData.setMode(MusicPlayMode.PLAY_LIST);
        }
        CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY_LIST, musicData);
    }

    /**
     * 处理设备控制返回结果
     */
    public boolean handleMusicAction(ActionInfor actionInfor) {
        String operator = actionInfor.getOperator();
        String operands = actionInfor.getOperands();
        // The percent value carries different things depending on operands: the volume level, the
        // play mode name, or the seek amount.
        String musicVolume = actionInfor.getPercentValue();

        boolean isNotSilence = SceneType.SETTING_RP.isSupport(); // 当前是否为非沉默模式
        // Volume announcements are skipped while music is active.
        boolean isMusicPlaying = MusicPlayUtils.getInstance().isActive();

        // A null operands value skips the first four branches and reaches the general operators in
        // the final else.
        if (operands != null && operands.equals("OBJ_MODEL_MUTE")) {
            if (operator.equals("ACT_OPEN")) {
                if (isNotSilence) {
                    // In non-silent mode the mute command is not sent here; it is handed to the
                    // status as a Runnable along with the mute text.
                    StatusManager.getInstance().execute(StatusType.TTS_TEXT_THEN_WAKEUP,
                            ResUtil.getString(R.string.music_mute), new Runnable() {
                                @Override
                                public void run() {
                                    CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_OPEN);
                                }
                            });
                } else {
                    // Silent mode mutes at once with no spoken reply.
                    CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_OPEN);
                }
                return true;
            } else if (operator.equals("ACT_STOP") || operator.equals("ACT_CLOSE")) {
                // The NLU sends unmute as ACT_STOP; the one-word command sends ACT_CLOSE.
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_CLOSE);
                return true;
            }
        } else if (operands != null && operands.equals("OBJ_VOLUMN")) {
            // With a value present, the level is set whatever the operator is.
            if (musicVolume != null) {
                // Only whole-number text is announced: "5" is spoken and "0.5" is not, though both
                // are sent below.
                if (isNotSilence && !isMusicPlaying && !musicVolume.contains(".")) {
                    int num = -1;
                    try {
                        num = Integer.parseInt(musicVolume);
                    } catch (NumberFormatException e) {
                        // Not a number: nothing is announced, and the volume command speaks the error.
                    }
                    // A failed parse leaves -1, and values such as 12 also fail this 0 to 10
                    // check, so nothing is spoken; the command below still gets the raw text.
                    if (num <= 10 && num >= 0) {
                        StatusManager.getInstance().execute(
                                StatusType.TTS_TEXT,
                                String.format(ResUtil.getString(R.string.music_change_volume),
                                        musicVolume));
                    }
                }
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_NUM, musicVolume);
                return true;
            } else if (operator.equals("ACT_MAX")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_MAX);
                return true;
            } else if (operator.equals("ACT_MIN")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_MIN);
                return true;
            } else if (operator.equals("ACT_SET")) {
                // Without a value, ACT_SET sends the unmute command rather than a level.
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_MUTE_CLOSE);
                return true;
            } else if (operator.equals("ACT_INCREASE")) {
                // The reply is spoken before the command is sent, and only in non-silent mode with
                // no music active.
                if (isNotSilence && !isMusicPlaying) {
                    StatusManager.getInstance().execute(StatusType.TTS_TEXT,
                            ResUtil.getString(R.string.music_increase_volume));
                }
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_INCREASE);
                return true;
            } else if (operator.equals("ACT_DECREASE")) {
                if (isNotSilence && !isMusicPlaying) {
                    StatusManager.getInstance().execute(StatusType.TTS_TEXT,
                            ResUtil.getString(R.string.music_reduce_volume));
                }
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_DECREASE);
                return true;
            }
        } else if (operands != null && operands.equals("ATTR_PLAY_MODE")) {
            // 播放模式：单曲循环、随机播放、列表循环
            if ("MODE_SINGLE_LOOP".equals(musicVolume)) {
                // The play mode name comes from the percent value; any other mode leaves this
                // branch and the method returns false.
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_SINGLE_LOOP_MODE, true);
                return true;
            } else if ("MODE_SHUFFLE".equals(musicVolume)) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_LIST_SHUFFLED_MODE, true);
                return true;
            } else if ("MODE_LIST_LOOP".equals(musicVolume)) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_LIST_LOOP_MODE, true);
                return true;
            }
        } else if (operands != null && operands.equals("OBJ_MEDIA_PLAYER") && operator.equals("ACT_PLAY_LOCAL")) {
            // OBJ_MEDIA_PLAYER with any operator other than ACT_PLAY_LOCAL falls into the final
            // else instead.
            Logger2.verbose("MusicOperator", " start play local music ");
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY_LOCAL_LIST);
            return true;
        } else {
            // 关闭当前的闹钟。
            if (operator.equals("ACT_STOP_ALARM")) {
                CmdManager.getInstacne().excuteCmd(CmdType.ALERT_INTERRUPT);
                return true;
            }
            // These operators apply to any other operands, null included; operator itself is
            // dereferenced, so it must be set.
            if (operator.equals("ACT_PLAY")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PLAY);
                return true;
            } else if (operator.equals("ACT_PAUSE")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PAUSE);
                // Unlike the mute case, pause sends its command first and speaks the reply
                // afterwards, only in non-silent mode.
                if (isNotSilence) {
                    StatusManager.getInstance().execute(StatusType.TTS_TEXT,
                            ResUtil.getString(R.string.music_pause_response));
                }
                return true;
            } else if (operator.equals("ACT_NEXT")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_NEXT);
                return true;
            } else if (operator.equals("ACT_PREV")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_PRE);
                return true;
            } else if (operator.equals("ACT_STOP")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_STOP);
                if (isNotSilence) {
                    StatusManager.getInstance().execute(StatusType.TTS_TEXT,
                            ResUtil.getString(R.string.music_stop_response));
                }
                return true;
            } else if (operator.equals("ACT_FASTB")) {
                // The seek amount is the percent value, passed through unparsed.
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_FAST_BACKWARD, musicVolume);
                return true;
            }
            if (operator.equals("ACT_FASTF")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_FAST_FORWARD, musicVolume);
                return true;
            }
            if (operator.equals("ACT_INCREASE_WAKE_UP")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_INCREASE_WAKEUP);
                return true;
            }
            if (operator.equals("ACT_DECREASE_WAKE_UP")) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_VOLUME_DECREASE_WAKEUP);
                return true;
            }
        }
        // Reached when a branch matched its operands but no operator or mode did, for example
        // OBJ_MODEL_MUTE with ACT_PLAY, which is not retried against the general operators.
        return false;
    }

    /**
     * Maps QUERY_ARTISTNAME to the artist search command and QUERY_NAME to the song-name search
     * command; any other type returns false, and the type is dereferenced, so it must be non-null.
     */
    public boolean handleSearchType(String serachType) {
        Logger2.verbose("MusicOperator", "serachType" + serachType);
        if (serachType.equals("QUERY_ARTISTNAME")) {
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_SEARCH_SONG_ARTIST);
            return true;
        }
        if (serachType.equals("QUERY_NAME")) {
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_SEARCH_SONG_NAME);
            return true;
        }
        return false;
    }
}
