package com.altemex.msw.model;

/**
 * MusicInfo holding the values it was made with; the search handlers fill one per song or
 * episode. The duration is in seconds, as the services give it.
 */
public class SimpleMusicInfo implements MusicInfo {
    private final String id;
    private final String title;
    private final String artist;
    private final String album;
    private final long duration;
    private final String coverUrl;
    private final String lyricsUrl;
    private final String playUrl;
    private final String albumId;
    private final String source;

    public SimpleMusicInfo(String id, String title, String artist, String album, long duration,
                           String coverUrl, String lyricsUrl, String playUrl, String albumId, String source) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.coverUrl = coverUrl;
        this.lyricsUrl = lyricsUrl;
        this.playUrl = playUrl;
        this.albumId = albumId;
        this.source = source;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public String getAlbum() {
        return album;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getLyricsUrl() {
        return lyricsUrl;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public String getSource() {
        return source;
    }
}
