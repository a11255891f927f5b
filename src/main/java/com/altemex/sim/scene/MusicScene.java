/*
 * Builds the MUSIC scene by constructing its many greeting, song-request, song-recognition and
 * playback statuses, each of which registers itself with the StatusManager singleton as a side
 * effect. The scene's own entry point is not one of these. After createStatuses has run, the
 * constructor looks up whatever status is registered under WAKE_UP, so execute() begins there. The
 * music statuses are reached by executing their types through StatusManager, for example as the
 * success or fail types that statuses chain to.
 */
package com.altemex.sim.scene;

import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.music.BelletoAsrPlaySong;
import com.altemex.sim.status.music.MusicActionWakeup;
import com.altemex.sim.status.music.MusicAsrHello;
import com.altemex.sim.status.music.MusicAsrHelloSuccess;
import com.altemex.sim.status.music.MusicAsrListenWhat;
import com.altemex.sim.status.music.MusicAsrListenWhatSuccess;
import com.altemex.sim.status.music.MusicBelletoAsr;
import com.altemex.sim.status.music.MusicBelletoExactSearch;
import com.altemex.sim.status.music.MusicBelletoExactTtsSongName;
import com.altemex.sim.status.music.MusicBelletoLongPress;
import com.altemex.sim.status.music.MusicBelletoSearch;
import com.altemex.sim.status.music.MusicBelletoTtsSongName;
import com.altemex.sim.status.music.MusicNoSearchSong;
import com.altemex.sim.status.music.MusicPlaySongList;
import com.altemex.sim.status.music.MusicTtsException;
import com.altemex.sim.status.music.MusicTtsHello;
import com.altemex.sim.status.music.MusicTtsListenWhat;
import com.altemex.sim.status.music.MusicTtsLocalSongInfo;
import com.altemex.sim.status.music.MusicTtsRest;
import com.altemex.sim.status.music.MusicTtsSongDetail;
import com.altemex.sim.status.music.MusicTtsSongName;
import com.altemex.sim.status.music.MusicTtsSongNameSuccess;
import com.altemex.sim.status.music.MusicTtsTimeout;
import com.altemex.sim.status.music.MusicVoiceSearchSongAnalyze;

public class MusicScene extends Scene {

    public MusicScene() {
        super(SceneType.MUSIC);
        // If no status has registered WAKE_UP by the time this scene is built, status stays null
        // and execute() does nothing; the lookup is not repeated later.
        setStatus(StatusManager.getInstance().getStatus(StatusType.WAKE_UP));
    }

    @Override
    protected void createStatuses() {
        // Construction order matters only for duplicates: StatusManager.register keeps the first
        // status for a type and ignores later ones.
        new MusicTtsHello();
        new MusicAsrHello();
        new MusicAsrHelloSuccess();

        new MusicTtsListenWhat();
        new MusicAsrListenWhat();
        new MusicAsrListenWhatSuccess();

        new MusicTtsRest();

        new MusicTtsTimeout();

        new MusicTtsException();

        new MusicTtsSongName();
        new MusicTtsSongNameSuccess();

        new MusicVoiceSearchSongAnalyze();


        new MusicBelletoSearch();
        new MusicBelletoTtsSongName();


        // 无搜索歌曲
        new MusicNoSearchSong();

        new MusicBelletoAsr();

        new MusicBelletoLongPress();

        new MusicActionWakeup();

        new MusicBelletoExactSearch();
        new MusicBelletoExactTtsSongName();

        new MusicTtsSongDetail();

        new BelletoAsrPlaySong();

        // 本地歌曲回复
        new MusicTtsLocalSongInfo();

        // 播放歌曲列表
        new MusicPlaySongList();
    }

}
