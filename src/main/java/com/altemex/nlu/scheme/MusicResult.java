package com.altemex.nlu.scheme;

import java.util.List;

/**
 * Tracks found for a music request. source is one of Result's source tags.
 */
public class MusicResult implements Result {
    String source;
    List<Music> musicList;

    public String getSource() {
        return source;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    /**
     * One found track; duration is in seconds.
     */
    public static class Music {
        String audioId;
        String title;
        String artist;
        String album;
        String albumId;
        String url;
        String imgUrl;
        String hdImgUrl;
        String lyric;
        long duration;

        public String getAudioId() {
            return audioId;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getAlbum() {
            return album;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHdImgUrl() {
            return hdImgUrl;
        }

        public String getLyric() {
            return lyric;
        }

        public long getDuration() {
            return duration;
        }
    }
}
