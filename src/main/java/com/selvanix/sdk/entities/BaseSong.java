/*
 * Abstract song base that re-declares the inherited Song accessors, mostly as protected, so that
 * each subclass decides which ones to make public by overriding them. Every method delegates
 * straight to the superclass, so all values live in Song and this class adds no state of its own.
 * OnlineSong and LocalSong widen chosen accessors to public. ListSongSource, in the same package,
 * handles queue entries through this type, and protected members stay reachable from there.
 */
package com.selvanix.sdk.entities;

import com.selvanix.music.model.Song;

/**
 * Base歌曲实体类，该对象中的属性是所有歌曲类的共有信息
 * 
 */
abstract public class BaseSong extends Song {
	/**
	 * 唯一标识id
	 */
	public long getSongId() {
		return super.getSongId();
	}

	/**
	 * Takes a boxed Long while getSongId returns a primitive long; subclasses that override it
	 * must keep the Long parameter to override rather than overload.
	 */
	protected void setSongId(Long songId) {
		super.setSongId(songId);
	}

	/**
	 * 所属专辑名称
	 */
	protected String getAlbumName() {
		return super.getAlbumName();
	}

	protected void setAlbumName(String AlbumName) {
		super.setAlbumName(AlbumName);
	}

	/**
	 * 所属专辑id
	 */
	protected long getAlbumId() {
		return super.getAlbumId();
	}

	protected void setAlbumId(Long AlbumId) {
		super.setAlbumId(AlbumId);
	}

	/**
	 * 所属歌手id
	 */
	protected long getArtistId() {
		return super.getArtistId();
	}

	protected void setArtistId(Long ArtistId) {
		super.setArtistId(ArtistId);
	}
	
	/**
	 * 所属歌手名字
	 */
	protected String getArtistName() {
		return super.getArtistName();
	}

	protected void setArtistName(String ArtistName) {
		super.setArtistName(ArtistName);
	}
	
	/**
	 * 音乐对应logo，非专辑logo
	 */
	protected String getLogo() {
		return super.getLogo();
	}

	protected void setLogo(String Logo) {
		super.setLogo(Logo);
	}
	
	/**
	 * 在线试听地址
	 */
	protected String getListenFile() {
		return super.getListenFile();
	}

	protected void setListenFile(String ListenFile) {
		super.setListenFile(ListenFile);
	}


	/**
	 * 歌曲名称
	 */
	protected String getSongName() {
		return super.getSongName();
	}

	protected void setSongName(String SongName) {
		super.setSongName(SongName);
	}
	
	/**
	 * 歌手名称
	 */
	protected String getSingers() {
		return super.getSingers();
	}

	protected void setSingers(String Singers) {
		super.setSingers(Singers);
	}
	

	/**
	 * 歌词
	 */
	protected String getLyric() {
		// Lyric has a getter but no matching setter declared here, so subclasses can only expose
		// reading it.
		return super.getLyric();
	}
	
	/**
	 * 如果是推荐的，推荐原因
	 */
	protected String getReason() {
		return super.getReason();
	}
	
	protected void setReason(String Reason) {
		super.setReason(Reason);
	}
	
	/**
	 * Album logo is separate from getLogo, which holds the song's own image.
	 */
	protected String getAlbumLogo() {
		return super.getAlbumLogo();
	}
	
	protected void setAlbumLogo(String logo) {
		super.setAlbumLogo(logo);
	}
	
	/**
	 * Track is the song's position number within its album.
	 */
	protected int getTrack() {
		return super.getTrack();
	}
	
	protected void setTrack(int track) {
		super.setTrack(track);
	}
	
	
	/**
	 * This pair and the three pairs after it are public, unlike the protected accessors around
	 * them, so any caller holding a BaseSong can read and change lyric type, play volume, expiry
	 * and quality.
	 */
	@Override
	public int getLyricType() {
		return super.getLyricType();
	}

	@Override
	public void setLyricType(int lyricType) {
		super.setLyricType(lyricType);
	}
	
	@Override
	public float getPlayVolume() {
		return super.getPlayVolume();
	}

	@Override
	public void setPlayVolume(float playVolume) {
		super.setPlayVolume(playVolume);
	}

	@Override
	public int getExpire() {
		return super.getExpire();
	}

	@Override
	public void setExpire(int expire) {
		super.setExpire(expire);
	}

	/**
	 * Quality is a String; ListSongSource reads it here and falls back to "l" when it is empty.
	 */
	@Override
	public String getQuality() {
		return super.getQuality();
	}

	@Override
	public void setQuality(String quality) {
		super.setQuality(quality);
	}
	
	protected String getArtistLogo() {
		return super.getArtistLogo();
	}
	
	protected void setArtistLogo(String logo) {
		super.setArtistLogo(logo);
	}
	
	protected int getMusicType() {
		return super.getMusicType();
	}
	
	/**
	 * The parameter is named logo but carries the music type integer, passed through unchanged.
	 */
	protected void setMusicType(int logo) {
		super.setMusicType(logo);
	}
	
	protected int getEncodeRate() {
		return super.getEncodeRate();
	}
	
	/**
	 * 编码率
	 */
	protected void setEncodeRate(int EncodeRate) {
		super.setEncodeRate(EncodeRate);
	}
	
	protected int getLength() {
		return super.getLength();
	}
	
	/**
	 * 时长
	 */
	protected void setLength(int Length) {
		super.setLength(Length);
	}
	
	protected int getCdSerial() {
		return super.getCdSerial();
	}
	
	/**
	 * CD序号
	 */
	protected void setCdSerial(int CdSerial) {
		super.setCdSerial(CdSerial);
	}

}
