/*
 * A serializable song record that carries IDs, names, artwork, lyric and playback fields, mapped
 * from snake_case JSON keys by both fastjson (@JSONField) and Gson (@SerializedName) annotations.
 * Identity rests on songId alone: equals and hashCode ignore every other field, so two records
 * with the same ID count as one song in sets and maps. The Image methods expose the album logo and
 * a name built from the album ID, and getSourceType derives the source type from isCheck. set
 * copies a fixed subset of fields from another song into this one.
 */
package com.selvanix.music.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Image through getImageUrl and getImageName, and SourceClassify through getSourceType;
 * most other accessors are protected, so outside com.selvanix.music.model only subclasses can
 * reach them.
 */
public class Song implements Image, SourceClassify, Serializable {

    /**
     * 普通的歌曲
     */
    public static final int TYPE_ORDINARY = 1;
    /**
     * 红心
     */
    public static final int TYPE_FAV = 2;
    /**
     * 阻止播放红心歌曲
     */
    public static final int TYPE_TRASH = 3;
    /**
     * 取消阻止播放红心歌曲
     */
    public static final int TYPE_CANCEL_TRASH = 4;

    /**
     * Both defaults are 0, the value an int field holds when never set, so cdSerial and track read
     * as these defaults unless JSON or a setter supplies another number.
     */
    public static final int CD_SERIAL_DEFAULT = 0;

    public static final int SONG_CD_TRACK_DEFAULT = 0;

    /**
     * 版本id
     */
    private static final long serialVersionUID = 8784827413427061848L;

    /**
     * arg1 has no accessor; it is protected for subclasses, and set copies it along with the other
     * fields.
     */
    protected int arg1;

    @JSONField(name = "song_id")
    @SerializedName("song_id")
    private long songId;

    @JSONField(name = "album_id")
    @SerializedName("album_id")
    private long albumId;

    @JSONField(name = "album_name")
    @SerializedName("album_name")
    private String albumName;

    @JSONField(name = "artist_id")
    @SerializedName("artist_id")
    private long artistId;

    @JSONField(name = "artist_name")
    @SerializedName("artist_name")
    private String artistName;

    @JSONField(name = "album_logo")
    @SerializedName("album_logo")
    private String albumLogo;

    /**
     * encodeRate, songType, reason, recNote and isCheck carry no name annotation, so Gson uses the
     * Java field name as their JSON key.
     */
    private int encodeRate;

    /**
     * Holds the raw path; the getter rewrites spaces each time it is read.
     */
    @JSONField(name = "listen_file")
    @SerializedName("listen_file")
    private String listenFile = null;

    /**
     * 已下载的歌词文件
     */
    @SerializedName("lyric_trc")
    private String lyricTrc = null;

    /**
     * 歌词URL
     */
    @SerializedName("lyric_file")
    private String lyricFile;

    /**
     * 保存歌词原文
     */
    @SerializedName("lyric_text")
    private String lyricText;

    /**
     * The three lyric fields above carry only Gson names; set copies lyricFile and lyricText but
     * not lyricTrc or this lyric field.
     */
    @JSONField(name = "lyric")
    @SerializedName("lyric")
    private String lyric;

    @JSONField(name = "song_name")
    @SerializedName("song_name")
    private String songName;

    @JSONField(name = "singers")
    @SerializedName("singers")
    private String singers;

    private int songType;

    @JSONField(name = "cd_serial")
    @SerializedName("cd_serial")
    private int cdSerial;

    @JSONField(name = "track")
    @SerializedName("track")
    private int track;

    private String reason;

    private String recNote;

    /**
     * getSourceType compares this value against TYPE_TRASH, so it decides whether the song is
     * reported as OFF_SELF.
     */
    private int isCheck;


    /**
     * 歌曲播放长度（总）
     */
    @JSONField(name = "length")
    @SerializedName("length")
    private int length;

    /**
     * 播放长度（剩余）
     */
    @SerializedName("play_seconds")
    private int playLength;

    @JSONField(name = "music_type")
    @SerializedName("music_type")
    private int musicType;

    @JSONField(name = "artist_logo")
    @SerializedName("artist_logo")
    private String artistLogo;

    @JSONField(name = "quality")
    @SerializedName("quality")
    private String quality;

    @JSONField(name = "expire")
    @SerializedName("expire")
    private int expire;

    @JSONField(name = "play_volume")
    @SerializedName("play_volume")
    private float playVolume;

    @JSONField(name = "lyric_type")
    @SerializedName("lyric_type")
    private int lyricType;


    /**
     * Overwrites this song's fields with those of s, including songId, so afterwards
     * this.equals(s) is true. albumLogo, encodeRate, lyricTrc, lyric, recNote, musicType,
     * artistLogo, quality, expire, playVolume and lyricType keep their current values. A null s
     * throws NullPointerException on the first read.
     */
    public void set(Song s){
        albumId = s.albumId;
        albumName = s.albumName;
        arg1 = s.arg1;
        artistId = s.artistId;
        artistName = s.artistName;
        listenFile = s.listenFile;
        lyricFile = s.lyricFile;
        lyricText = s.lyricText;
        songName = s.songName;
        reason = s.reason;
        singers = s.singers;
        songId = s.songId;
        songType= s.songType;
        cdSerial = s.cdSerial;
        track = s.track;
        isCheck = s.isCheck;
        length = s.length;
        playLength = s.playLength;
    }

    protected String getReason() {
        return reason;
    }

    protected void setReason(String reason) {
        this.reason = reason;
    }

    protected int getSongType() {
        return songType;
    }

    protected void setSongType(int songType) {
        this.songType = songType;
    }

    protected long getSongId() {
        return songId;
    }

    /**
     * Takes a boxed Long, so a null argument throws NullPointerException when unboxed into the
     * primitive field; setAlbumId and setArtistId behave the same way.
     */
    protected void setSongId(Long songId) {
        this.songId = songId;
    }

    protected String getSongIdString() {
        return String.valueOf(songId);
    }

    protected long getAlbumId() {
        return albumId;
    }

    protected void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    protected String getAlbumName() {
        return albumName;
    }

    protected void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    protected long getArtistId() {
        return artistId;
    }

    protected void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    protected String getArtistName() {
        return artistName;
    }

    protected void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    protected String getAlbumLogo() {
        return albumLogo;
    }

    protected void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    /**
     * getLogo and setLogo are another view of albumLogo, the same field that getAlbumLogo and
     * getImageUrl return.
     */
    protected String getLogo() {
        return albumLogo;
    }

    protected void setLogo(String logo) {
        this.albumLogo = logo;
    }

    @Deprecated
    protected String getListenFile() {
        // Encodes spaces only, e.g. "my song.mp3" becomes "my%20song.mp3"; other characters pass
        // through, null stays null, and the stored field is not changed.
        return listenFile == null ? null : listenFile.replace(" ", "%20");
    }

    @Deprecated
    protected void setListenFile(String listenFile) {
        this.listenFile = listenFile;
    }

    protected String getLyricTrc() {
        return lyricTrc;
    }

    /**
     * Despite the parameter name, this stores into lyricTrc, not lyricFile.
     */
    protected void setLyricTrc(String lyricFile) {
        this.lyricTrc = lyricFile;
    }

    protected String getLyricFile() {
        return lyricFile;
    }

    protected void setLyricFile(String lyricUrl) {
        this.lyricFile = lyricUrl;
    }

    protected String getLyric(){
        return lyric;
    }

    protected void setLyric(String lyric){
        this.lyric = lyric;
    }

    protected String getLyricText() {
        return lyricText;
    }

    protected void setLyricText(String lyricText) {
        this.lyricText = lyricText;
    }

    protected String getSongName() {
        return songName;
    }

    protected void setSongName(String songName) {
        this.songName = songName;
    }

    protected String getSingers() {
        return singers;
    }

    protected void setSingers(String singers) {
        this.singers = singers;
    }

    protected int getCdSerial() {
        return cdSerial;
    }

    protected void setCdSerial(int cd_serial) {
        this.cdSerial = cd_serial;
    }

    protected int getTrack() {
        return track;
    }

    protected void setTrack(int track) {
        this.track = track;
    }

    /**
     * Returns the song name alone, which is null when no name was set.
     */
    @Override
    public String toString() {
        return songName;
    }

    @Override
    public String getImageUrl() {
        return albumLogo;
    }

    /**
     * Builds the name from the album ID, e.g. albumId 42 gives "Album_42"; every song with an
     * unset album ID gets "Album_0".
     */
    @Override
    public String getImageName() {
        return "Album_" + albumId;
    }

    /**
     * Same pattern keyed on the artist ID, e.g. artistId 7 gives "Artist_7".
     */
    protected String getArtistImageName(){
        return "Artist_" + artistId;
    }

    protected String getRecNote() {
        return recNote;
    }

    protected void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null)
            return false;
        if(this == o)
            return true;
        // instanceof also accepts subclasses, so a subclass instance with the same songId compares
        // equal to a plain Song.
        if(!(o instanceof Song))
            return false;
        return ((Song) o).songId == songId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; e.g. songId 0x100000001 gives 1 ^ 1 = 0. It depends only on songId, so it stays
        // consistent with equals.
        return (int) (songId ^ (songId >>> 32));
    }

    protected int getIsCheck() {
        return isCheck;
    }

    protected void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public SourceType getSourceType() {
        // Only TYPE_TRASH (3) maps to OFF_SELF; every other isCheck value, including TYPE_FAV and
        // the default 0, yields ORDINARY.
        if (isCheck == TYPE_TRASH)
            return SourceType.OFF_SELF;
        return SourceType.ORDINARY;
    }

    protected int getLength() {
        return length;
    }

    protected void setLength(int length) {
        this.length = length;
    }

    protected int getPlayLength() {
        return playLength;
    }

    protected void setPlayLength(int playLength) {
        this.playLength = playLength;
    }

    protected int getEncodeRate() {
        return encodeRate;
    }

    protected void setEncodeRate(int encodeRate) {
        this.encodeRate = encodeRate;
    }

    protected int getMusicType() {
        return musicType;
    }

    protected void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    protected String getArtistLogo() {
        return artistLogo;
    }

    protected void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public float getPlayVolume() {
        return playVolume;
    }

    public void setPlayVolume(float playVolume) {
        this.playVolume = playVolume;
    }

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

}
