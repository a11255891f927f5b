/*
 * Empty MusicInfo: every getter returns null, and the duration is 0. It stands in where an object
 * is required but no track data exists.
 */
package com.altemex.msw.model;

public class NullMusicInfo implements MusicInfo{

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getArtist() {
        return null;
    }

    @Override
    public String getAlbum() {
        return null;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getLyricsUrl() {
        return null;
    }

    @Override
    public String getPlayUrl() {
        return null;
    }

    @Override
    public String getAlbumId() {
        return null;
    }

    /**
     * A null source matches neither service string in SearchRouter.selectSource, so routing this
     * object yields that router's "doesn't support the dataSource" error.
     */
    @Override
    public String getSource() {
        return null;
    }
}
