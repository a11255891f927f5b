/*
 * Builds the sentence announcing a search result and passes it to TtsStatus. handle fills
 * textFormat with two values: the genre or keyword for tag searches, or the billboard for
 * billboard searches. Any other search gets an artist part and the title of the song at
 * MusicConverter's begin index. handle then stores the reply with setData so onTtsStart can
 * rebuild music data from it. While the network is connected, start and completion issue the
 * song-name commands, and completion then issues ENTER_WAKE_UP. Without a connection, either
 * callback moves to MUSIC_TTS_EXCEPTION.
 */
package com.altemex.sim.status.music.search;

import android.text.TextUtils;

import com.altemex.sim.bridge.MusicConverter;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.http.agent.MusicData2.Music2;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;
import com.altemex.sim.util.NameFormatter;
import com.altemex.sim.util.TextUtil;

public class SearchSongTtsStatus extends TtsStatus {

    /**
     * Format taking two arguments; handle always supplies both, leaving the second empty for tag
     * and billboard searches.
     */
    protected String textFormat;

    public SearchSongTtsStatus(StatusType type) {
        super(null, type);
    }

    @Override
    public void handle(Object... args) {
        String text = "";
        MusicInfo musicInfo = (MusicInfo) args[0];
        String searchType = musicInfo.getSearchType();
        String keyword = musicInfo.getMusicKeyword();
        if (!TextUtils.isEmpty(searchType) && searchType
                .equalsIgnoreCase("SEARCH_TAG")) {
            text = String.format(textFormat, musicInfo.getGenreOrKeyword(), "");
        } else if (!TextUtils.isEmpty(searchType) && searchType
                .equalsIgnoreCase("SEARCH_BILLBOARD")) {
            text = String.format(textFormat, musicInfo.getBillboard(), "");
        } else {
            int start = MusicConverter.getBeginIndex(musicInfo);
            Music2 music = musicInfo.getData().getMusicList().get(start);
            String songName = music.getArtist();
            // A blank artist, or one containing "unknown", becomes a single space rather than
            // staying empty.
            if(TextUtils.isEmpty(songName)||music.getArtist().contains("unknown")){
                songName = " ";
            }
            // At most one of the three type checks below matches, and each reshapes the artist
            // part; other types keep the artist as read.
            if (searchType.equals("SEARCH_SONG")) {
                songName = TextUtil.filterSegments(songName, keyword);
            }
            if (searchType.equals("SEARCH_ARTIST")) {
                if(!TextUtils.isEmpty(keyword)) {
                    songName = keyword;
                }else {
                    songName = TextUtil.firstSegment(songName);
                }
            }
            if (searchType.equals("SEARCH_RANDOM")) {
                songName = TextUtil.firstSegment(songName);
            }
            text = String.format(textFormat, songName, music
                    .getTitle());
        }
        // Stored before super.handle; this reply is what onTtsStart reads back through getData.
        setData(musicInfo);
        super.handle(NameFormatter.applyNameFormat(text));
    }

    @Override
    protected void onTtsStart() {
        if (SACNetwork.isNetWorkConnectted()) {
            MusicInfo musicInfo = (MusicInfo) getData();
            MusicData musicData = MusicConverter.toMusicData(musicInfo);
            if (musicData != null) {
                CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_TTS_SONG_NAME_START, musicData);
            }
        } else {
            StatusManager.getInstance().execute(StatusType.MUSIC_TTS_EXCEPTION);
        }
    }

    @Override
    protected void onComplete() {
        if (SACNetwork.isNetWorkConnectted()) {
            CmdManager.getInstacne().excuteCmd(CmdType.MUSIC_TTS_SONG_NAME_EDN);
            CmdManager.getInstacne().excuteCmd(CmdType.ENTER_WAKE_UP);
        } else {
            StatusManager.getInstance().execute(StatusType.MUSIC_TTS_EXCEPTION);
        }
    }



}
