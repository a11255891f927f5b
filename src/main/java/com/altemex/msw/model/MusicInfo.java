package com.altemex.msw.model;

/**
 * One playable item found by a search handler. getSource() names the service it came from
 * ("cn.gardario.music" or "cn.gardario.audio"); SearchRouter.getMusic routes on it.
 */
public interface MusicInfo {
    public String getId();
    public String getTitle();
    public String getArtist();
    public String getAlbum();
    public long getDuration();
    public String getCoverUrl();
    public String getLyricsUrl();
    public String getPlayUrl();
    public String getAlbumId();
    public String getSource();
}
