/*
 * Mutable bean for one song, local or remote. It holds ids, descriptive text, image and media
 * links, a lyric, and playback and size numbers. Every field starts null, zero or false and
 * changes only through its own setter. A single shared instance marks the absence of a song.
 */
package com.altemex.sim.im.music;

/**
 * 歌曲信息。duration and curPostion are in milliseconds. {@link #NONE} stands for "no song" and is
 * compared by identity.
 */
public class Music {
	/**
	 * NONE is as mutable as any other Music. A setter called on it changes the one shared marker
	 * for every holder, while the identity test still matches.
	 */
	public static final Music NONE = new Music();

	private String audioId;
	private String uId;
	private String title;
	private String artist;
	private String album;
	private String albumId;
	private String url;
	private String imgUrl;
	private String hdImgUrl;
	private String lyric;
	private String dataSource;
	private String mediaId;
	private String name; // 文件名（本地歌曲）
	private long duration;
	private long curPostion;
	private long itemId;
	private long size;
	/**
	 * Defaults to false. The code here sets no link between this flag and which of url, name or
	 * dataSource is filled.
	 */
	private boolean local;
	/**
	 * Starts at 0. Nothing in this class gives the codes a meaning.
	 */
	private int errorCode;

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

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getCurPostion() {
		return curPostion;
	}

	public void setCurPostion(long curPostion) {
		this.curPostion = curPostion;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Omits uId, albumId, the image links, lyric, mediaId, name, itemId, size and errorCode. Two
	 * songs that differ only in those fields print the same.
	 */
	@Override
	public String toString() {
		return "Music{audioId=" + audioId + ", title=" + title + ", artist=" + artist + ", album="
				+ album + ", url=" + url + ", duration=" + duration + ", curPostion=" + curPostion
				+ ", local=" + local + ", dataSource=" + dataSource + "}";
	}
}
