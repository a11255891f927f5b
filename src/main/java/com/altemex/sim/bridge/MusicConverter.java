/*
 * Converts an HTTP-layer MusicInfo response into the player's MusicData. It picks a play mode from
 * the search type, maps each Music2 entry to a Music, sets the starting index, and attaches
 * episode details when the info is a MusicPlayInfo with episodes. toMusicData is the entry point,
 * and the other public methods are its steps.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.http.agent.MusicPlayInfo;
import com.altemex.sim.im.music.AudioMaterialInfo;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.im.music.MusicPlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MusicConverter {

    /**
     * Returns null when the response has no data or an empty song list, so callers must check
     * before use.
     */
    public static MusicData toMusicData(MusicInfo musicInfo) {

        String search_type = musicInfo.getSearchType();
        List<MusicData2.Music2> tMusicList = null;
        if (musicInfo.getData() != null) {
            tMusicList = (musicInfo.getData()).getMusicList();
        }

        if (tMusicList == null || tMusicList.size() == 0) {
            return null;
        }
        MusicData musicData = new MusicData();
        // Only the exact search type "SEARCH_SONG" plays a single song; any other value, including
        // null, plays the list.
        MusicPlayMode playMode = "SEARCH_SONG".equals(search_type) ? MusicPlayMode.PLAY_ONE_SONG : MusicPlayMode.PLAY_LIST;
        musicData.setMode(playMode);
        musicData.setMusicList(toMusicList(musicInfo.getData()));
        musicData.setBeginIndex(getBeginIndex(musicInfo));

        if (musicInfo instanceof MusicPlayInfo && ((MusicPlayInfo) musicInfo).hasEpisode()) {
            MusicPlayInfo info = (MusicPlayInfo) musicInfo;
            musicData.setAudioMaterialInfo(new AudioMaterialInfo(info.getMusicKeyword(), info.getTotal(), info.getCurrent(), info.previousIndex()));
        }

        return musicData;
    }

    /**
     * Starts at MusicPlayInfo.previousIndex() for play info and at 0 for any other MusicInfo.
     */
    public static int getBeginIndex(MusicInfo musicInfo) {
        int beginIndex = 0;
        if (musicInfo instanceof MusicPlayInfo) {
            beginIndex = ((MusicPlayInfo) musicInfo).previousIndex();
        }
        return beginIndex;
    }

    /**
     * Expects non-null data with a non-null list, which toMusicData checks first. A null entry
     * becomes Music.NONE and stays in place, so output indices match input indices.
     */
    public static List<Music> toMusicList(MusicData2 musictData) {
        List<Music> tMusicList = new ArrayList<Music>();
        List<MusicData2.Music2> toptMusicList = musictData.getMusicList();
        Music mMusic = Music.NONE;
        // Output keeps the input order, and each non-NONE entry gets the list-level data source.
        for (MusicData2.Music2 music2 : toptMusicList) {
            mMusic = toMusic(music2);
            if (mMusic != Music.NONE) {
                mMusic.setDataSource(musictData.getDataSource());//批量加DataSource到Music
            }
            tMusicList.add(mMusic);
        }
        return tMusicList;
    }

    public static Music toMusic(MusicData2.Music2 music) {
        if (music == null) {
            return Music.NONE;
        }
        Music mMusic = new Music();
        mMusic.setAudioId(music.getAudioId());
        mMusic.setUId(music.getUId());
        mMusic.setTitle(music.getTitle());
        mMusic.setArtist(music.getArtist());
        mMusic.setAlbum(music.getAlbum());
        mMusic.setAlbumId(music.getAlbumId());
        mMusic.setUrl(music.getUrl());
        mMusic.setErrorCode(music.getErrorCode());
        mMusic.setImgUrl(music.getImgUrl());
        mMusic.setHdImgUrl(music.getHdImgUrl());
        mMusic.setLyric(music.getLyric());
        // The source duration is in seconds and Music stores milliseconds, so 215 becomes 215000.
        mMusic.setDuration(TimeUnit.SECONDS.toMillis(music.getDuration()));
        return mMusic;
    }
}
