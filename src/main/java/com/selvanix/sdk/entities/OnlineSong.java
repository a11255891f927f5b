/*
 * Song fetched from the network that makes most BaseSong accessors public, so callers can read and
 * set ids, names, logos, timing, encoding, lyrics settings, volume, expiry and quality. Every
 * accessor delegates to the superclass except getListenFile, which decrypts the stored address
 * through Encryptor.decryptUrl on each call. getImageUrl(int) builds sized images via ImageUtil,
 * and a nested enum lists three quality levels.
 */
package com.selvanix.sdk.entities;

import com.selvanix.sdk.utils.Encryptor;
import com.selvanix.sdk.utils.ImageUtil;

/**
 * 在线歌曲实体类
 * 
 */
public class OnlineSong extends BaseSong {


    public long getSongId() {
		return super.getSongId();
	}

    public void setSongId(Long songId) {
		super.setSongId(songId);
	}

    public long getAlbumId() {
		return super.getAlbumId();
	}

    /**
     * Boxed Long parameters match BaseSong, so these setters override rather than overload.
     */
    public void setAlbumId(Long AlbumId) {
		super.setAlbumId(AlbumId);
	}

	
	public long getArtistId(){return super.getArtistId();}

    public void setArtistId(Long ArtistId) {
		super.setArtistId(ArtistId);
	}

	
    public String getAlbumName(){
        return super.getAlbumName();
    }

    public void setAlbumName(String albumName){super.setAlbumName(albumName);}

    public String getArtistName(){return super.getArtistName();}

    public void setArtistName(String artistName){super.setArtistName(artistName);}

    public String getLogo() {
		return super.getLogo();
	}

	public void setLogo(String Logo){super.setLogo(Logo);}


	public String getSongName() {
		return super.getSongName();
	}

	public void setSongName(String SongName){super.setSongName(SongName);}
	
	public String getSingers() {
		return super.getSingers();
	}

	public void setSingers(String singer){super.setSingers(singer);}

    /**
     * 返回解密url
     *
     * @return 解密url
     * @see Encryptor#decryptUrl(String)
     */
	public String getListenFile() {
        // The address is held encrypted and decrypted on every read, so ListSongSource gets a
        // playable address through BaseSong. setListenFile is not overridden, so any value stored
        // will still pass through decryption when read.
        return Encryptor.decryptUrl(super.getListenFile());
	}

    public String getImageUrl(int size) {
        return ImageUtil.transferImgUrl(getImageUrl(), size);
    }

	public String getLyric() {
		return super.getLyric();
	}

    /**
     * The TRC and plain-text lyric getters exist only here; BaseSong declares neither.
     */
    public String getLyricTrc(){
        return super.getLyricTrc();
    }

    public String getLyricText(){
        return super.getLyricText();
    }

	public int getCdSerial() {
		return super.getCdSerial();
	}
	
	/**
	 * CD序号
	 * 
	 */
	public void setCdSerial(int CdSerial) {
		super.setCdSerial(CdSerial);
	}
	
	/**
	 * Track is publicly readable, but its setter below stays protected, so only the package and
	 * subclasses can change it.
	 */
	public int getTrack() {
		return super.getTrack();
	}

	/**
	 * 专辑中的编号
	 * 
	 */
	protected void setTrack(int track) {
		super.setTrack(track);
	}
	
	public int getLength() {
		return super.getLength();
	}
	/**
	 * 整体时长
	 * 
	 */
	public void setLength(int Length) {
		super.setLength(Length);
	}
	
	
	/**
	 * Play length is read-only and separate from getLength, the full duration.
	 */
	public int getPlayLength() {
		return super.getPlayLength();
	}
	
	public int getEncodeRate() {
		return super.getEncodeRate();
	}
	
	/**
	 * 编码率
	 * 
	 */
	public void setEncodeRate(int EncodeRate) {
		super.setEncodeRate(EncodeRate);
	}
	
	public String getReason() {
		return super.getReason();
	}

	/**
	 * 如果是推荐的，推荐原因
	 * 
	 */
	public void setReason(String Reason) {
		super.setReason(Reason);
	}
	
	public int getMusicType() {
		return super.getMusicType();
	}
	
	/**
	 * 音乐类型
	 * 
	 */
	public void setMusicType(int musicType) {
		super.setMusicType(musicType);
	}
	
	public String getArtistLogo() {
		return super.getArtistLogo();
	}

    public void setArtistLogo(String ArtistLogo){super.setArtistLogo(ArtistLogo);}

	/**
	 * 所属专辑logo
	 * 
	 */
	protected String getAlbumLogo() {
		// Album logo stays protected, so outside callers can reach only the song logo and the
		// artist logo.
		return super.getAlbumLogo();
	}
	
	protected void setAlbumLogo(String AlbumLogo) {
		super.setAlbumLogo(AlbumLogo);
	}

	public int getLyricType() {
		return super.getLyricType();
	}

	/**
	 * 歌词类型
	 * 
	 */
	public void setLyricType(int lyricType) {
		super.setLyricType(lyricType);
	}
	
	public float getPlayVolume() {
		return super.getPlayVolume();
	}

	/**
	 * 歌曲的播放音量
	 * 
     */
	public void setPlayVolume(float playVolume) {
		super.setPlayVolume(playVolume);
	}
	
	public int getExpire() {
		return super.getExpire();
	}

	/**
	 * 过期时间
	 * 
     */
	public void setExpire(int expire) {
		super.setExpire(expire);
	}

	/**
	 * Quality is a String; ListSongSource passes it to findSongByIdSync and falls back to "l" when
	 * it is empty.
	 */
	public String getQuality() {
		return super.getQuality();
	}

	/**
	 * 编码品质
	 * 
     */
	public void setQuality(String quality) {
		super.setQuality(quality);
	}
	 /**
	  * Three quality levels as enum constants; the accessors above use Strings and do not refer to
	  * this enum.
	  */
	 public static enum Quality {
		 L,M,H	 
	 }
}
