/*
 * Combined search result holding separate counts and item lists for songs, albums, artists and
 * collections. Each count and each list has its own getter and setter, and the setters assign
 * values directly without checks or copies.
 */
package com.selvanix.sdk.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索汇总结果
 * 
 */
public class SearchSummaryResult implements Serializable {
	private int songCount;
	private int albumCount;
	private int artistCount;
	private int collectCount;

	private List<OnlineSong> songs;
	private List<OnlineAlbum> albums;
	private List<OnlineArtist> artists;
	private List<OnlineCollect> collects;


	/**
	 * Accessor names use the plural form, as in songsCount, while the fields are named songCount;
	 * both refer to the same value.
	 */
	public int getSongsCount() {
		return songCount;
	}

	public void setSongsCount(int songsCount) {
		this.songCount = songsCount;
	}

	public int getAlbumsCount() {
		return albumCount;
	}

	public void setAlbumsCount(int albumsCount) {
		this.albumCount = albumsCount;
	}

	public int getArtistsCount() {
		return artistCount;
	}

	public void setArtistsCount(int artistsCount) {
		this.artistCount = artistsCount;
	}

	public int getCollectsCount() {
		return collectCount;
	}

	public void setCollectsCount(int collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * Counts and lists are set independently, so nothing here keeps a count equal to its list's
	 * size.
	 */
	public List<OnlineSong> getSongs() {
		return songs;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through this
	 * object.
	 */
	public void setSongs(List<OnlineSong> songs) {
		this.songs = songs;
	}

	public List<OnlineAlbum> getAlbums() {
		return albums;
	}

	public void setAlbums(List<OnlineAlbum> albums) {
		this.albums = albums;
	}

	public List<OnlineArtist> getArtists() {
		return artists;
	}

	public void setArtists(List<OnlineArtist> artists) {
		this.artists = artists;
	}

	public List<OnlineCollect> getCollects() {
		return collects;
	}

	public void setCollects(List<OnlineCollect> collects) {
		this.collects = collects;
	}

}
