/*
 * Read-only page of artists, with the total count and a flag for whether more results follow; no
 * setters exist here.
 */
package com.selvanix.sdk.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 歌手信息
 *
 */
public class ArtistBook implements Serializable {
	
	private List<OnlineArtist> artists;
	
	private int total;
	
	private boolean more;

	public List<OnlineArtist> getArtists() {
		return artists;
	}

	public int getTotal() {
		return total;
	}

	public boolean isMore() {
		return more;
	}

}
