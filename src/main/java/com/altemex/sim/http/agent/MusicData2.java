/*
 * Gson-mapped song list. The SerializedName annotations tie the camel-case fields to snake_case
 * JSON keys such as music_list, total_count and data_source, and to the per-song keys. The
 * adapters fill it by setting the list, the count and the source one after another. Nothing here
 * keeps totalCount in step with the list.
 */
package com.altemex.sim.http.agent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Song list of an agent music result: the "data" of {@link MusicInfo}, a search or an NLU
 * result. dataSource names the service the songs come from.
 */
public class MusicData2 {

    @SerializedName("music_list")
    private List<Music2> musicList;

    /**
     * There is no getter, so the value is only written out by Gson under total_count. It is never
     * recomputed from musicList, so a caller that changes the list must set the count again.
     */
    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("data_source")
    private String dataSource;

    /**
     * Returns the stored list itself, not a copy. It is null when nothing was set or the JSON had
     * no music_list.
     */
    public List<Music2> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<Music2> musicList) {
        this.musicList = musicList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * One song. The duration is in seconds.
     */
    public static class Music2 {

        @SerializedName("audio_id")
        private String audioId;

        /**
         * Kept apart from audio_id. None of the NLU or search adapters sets it, so on their songs
         * it stays null.
         */
        @SerializedName("uid")
        private String uId;

        @SerializedName("title")
        private String title;

        @SerializedName("artist")
        private String artist;

        @SerializedName("album")
        private String album;

        @SerializedName("album_id")
        private String albumId;

        @SerializedName("url")
        private String url;

        /**
         * Stays 0 unless the JSON carries error_code or setErrorCode is called. No adapter here
         * sets it.
         */
        @SerializedName("error_code")
        private int errorCode;

        @SerializedName("img_url")
        private String imgUrl;

        /**
         * MusicSearchAdapter puts the same cover URL here and in imgUrl, so on searched songs the
         * two values match.
         */
        @SerializedName("hd_img_url")
        private String hdImgUrl;

        /**
         * Holds whatever the source gives. The result adapters copy the lyric field, while
         * MusicSearchAdapter stores the lyrics URL.
         */
        @SerializedName("lyric")
        private String lyric;

        @SerializedName("duration")
        private long duration;

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArtist() {
            return artist;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getHdImgUrl() {
            return hdImgUrl;
        }

        public void setHdImgUrl(String hdImgUrl) {
            this.hdImgUrl = hdImgUrl;
        }

        public String getLyric() {
            return lyric;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        /**
         * The adapters copy the source's duration unchanged, with no unit conversion.
         */
        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
