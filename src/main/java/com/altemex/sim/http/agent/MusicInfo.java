/*
 * Gson target for music requests: each field is bound to the JSON key named in its SerializedName,
 * and MusicPlayInfo wraps a parsed instance to add playback state. searchType, musicKeyword,
 * episode, totalCount, data and billboard have direct getters. The five category fields are read
 * only through getGenreOrKeyword, and infoTime, language and album are only ever set.
 */
package com.altemex.sim.http.agent;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Object contained informations which can be interpreted to music
 * operation.
 */
public class MusicInfo extends AgentResult {

    @SerializedName("search_type")
    private String searchType;

    @SerializedName("info_time")
    private String infoTime;

    @SerializedName("language")
    private String language;

    @SerializedName("music_keyword")
    private String musicKeyword;

    /**
     * episode and total_count arrive as strings; MusicPlayInfo parses them as integers and leaves
     * its counters at 0 when they are not numbers.
     */
    @SerializedName("episode")
    private String episode;

    @SerializedName("total_count")
    private String totalCount;

    @SerializedName("data")
    private MusicData2 data;

    /**
     * genre, musicTag, mood, scene and artistType form the fallback chain in getGenreOrKeyword and
     * have no getters of their own.
     */
    @SerializedName("genre")
    private String genre;
    @SerializedName("musicTag")
    private String musicTag;
    @SerializedName("mood")
    private String mood;
    @SerializedName("scene")
    private String scene;


    @SerializedName("billboard")
    private String billboard;

    @SerializedName("artistType")
    private String artistType;

    @SerializedName("album")
    private String album;

    public String getSearchType() {
        return searchType;
    }

    public String getMusicKeyword() {
        return musicKeyword;
    }

    public String getEpisode() {
        return episode;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public MusicData2 getData() {
        return data;
    }

    public String getBillboard() {
        return TextUtils.isEmpty(billboard) ? billboard : billboard;
    }


    /**
     * Returns the first non-empty value in the order genre, musicTag, mood, scene, artistType, and
     * otherwise falls back to musicKeyword, which may itself be null or empty. TextUtils.isEmpty
     * treats null and "" alike, so genre "" with mood "calm" and no musicTag returns "calm".
     */
    public String getGenreOrKeyword() {
        if(!TextUtils.isEmpty(genre)) {
            return genre;
        } else if(!TextUtils.isEmpty(musicTag)) {
            return musicTag;
        } else if(!TextUtils.isEmpty(mood)) {
            return mood;
        } else if(!TextUtils.isEmpty(scene)) {
            return scene;
        } else if(!TextUtils.isEmpty(artistType)) {
            return artistType;
        } else {
            return musicKeyword;
        }
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMusicKeyword(String musicKeyword) {
        this.musicKeyword = musicKeyword;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setData(MusicData2 data) {
        this.data = data;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setMusicTag(String musicTag) {
        this.musicTag = musicTag;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setBillboard(String billboard) {
        this.billboard = billboard;
    }


    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
