package com.altemex.nlu.scheme;

/**
 * Music search slots. The JSON keys are the field names.
 */
public class MusicIntent implements Intent {
    String song;
    String artist;
    String genre;
    String musicTag;
    String mood;
    String scene;
    String billboard;
    String language;
    String lyrics;
    String songlist;
    String keyword;
    String album;
    String artistType;
    String episode;

    public String getSong() {
        return song;
    }

    public String getArtist() {
        return artist;
    }

    public String getGenre() {
        return genre;
    }

    public String getMusicTag() {
        return musicTag;
    }

    public String getMood() {
        return mood;
    }

    public String getScene() {
        return scene;
    }

    public String getBillboard() {
        return billboard;
    }

    public String getLanguage() {
        return language;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getSonglist() {
        return songlist;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtistType() {
        return artistType;
    }

    public String getEpisode() {
        return episode;
    }
}
