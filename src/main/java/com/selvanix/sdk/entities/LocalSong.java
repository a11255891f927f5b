/*
 * Song read from the device that makes a subset of the protected BaseSong accessors public, so
 * callers can set id, names, logo, listen file and singers. Every method delegates to the
 * superclass, and the class adds no fields of its own.
 */
package com.selvanix.sdk.entities;

/**
 * 本地歌曲实体类
 * 
 */
public class LocalSong extends BaseSong {
	/**
     * 唯一标识id
     */
    public long getSongId() {
		return super.getSongId();
	}

    /**
     * Keeps the boxed Long parameter, so this overrides BaseSong's setter instead of adding an
     * overload.
     */
    public void setSongId(Long songId) {
		super.setSongId(songId);
	}

    /**
     * 所属专辑名称
     */
    public String getAlbumName() {
		return super.getAlbumName();
	}

    /**
     * 所属歌手名字
     */
	public String getArtistName() {
		return super.getArtistName();
	}

	/**
     * 音乐对应logo，非专辑logo
     */
	public String getLogo() {
		return super.getLogo();
	}
	
	/**
     * 在线试听地址
     */
	public String getListenFile() {
		return super.getListenFile();
	}

	/**
	 * The listen address is stored and returned as given; unlike OnlineSong, reading it applies no
	 * decryption.
	 */
	public void setListenFile(String listenFile) {
		super.setListenFile(listenFile);
	}
	
	/**
     * 歌曲名称
     */
	public String getSongName() {
		return super.getSongName();
	}

	public void setSongName(String songName) {
		super.setSongName(songName);
	}
	
	/**
     * 歌手名称
     */
	public String getSingers() {
		return super.getSingers();
	}

	public void setSingers(String singers) {
		super.setSingers(singers);
	}

	/**
	 * 音乐对应logo
	 * 
	 */
	public void setLogo(String logo) {
		super.setLogo(logo);
	}
	
	/**
     * 所属歌手名字
     */
	public void setArtistName(String artistName) {
		super.setArtistName(artistName);
	}
	
	/**
     * 所属专辑名称
     */
    public void setAlbumName(String albumName) {
		super.setAlbumName(albumName);
	}

}
