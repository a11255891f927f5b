/*
 * Holds the fields of one recognized track, copied from a BelletoMusicTrack through Builder, with
 * shared empty constants for no match. Constructors are package-private, so code elsewhere gets
 * instances only from Builder or the constants. Only rating, name and artist are readable; the
 * other fields show up only in toString.
 */
package com.altemex.sim.asr.music;

import com.belleto.sdk.utils.BelletoMusicTrack;

import java.util.Collections;
import java.util.List;

/**
 * One track recognized by Belleto. Fields are set only by the constructors and never change
 * afterwards.
 */
public class MusicResult2 {
    /**
     * All fields are zero or null.
     */
    public static final MusicResult2 EMPTY = new MusicResult2();
    public static final MusicResult2[] EMPTY_ARRAY = new MusicResult2[0];
    /**
     * Immutable shared list; adding to it throws, so a caller that needs to add must copy it
     * first.
     */
    public static final List<MusicResult2> EMPTY_LIST = Collections.emptyList();

    MusicResult2() {
    }

    /**
     * Argument order must match build(), because swapped longs or strings of the same type would
     * still compile.
     */
    MusicResult2(long id, String md5, long offset, double rating, long duration, String name, String artist, String album) {
        this.id = id;
        this.md5 = md5;
        this.offset = offset;
        this.rating = rating;
        this.duration = duration;
        this.name = name;
        this.artist = artist;
        this.album = album;
    }

    private long id;
    private String md5;
    private long offset;
    private double rating;
    private long duration;
    private String name;
    private String artist;
    private String album;

    public double getRating() {
        return rating;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public static final class Builder {
        private long id;
        private String md5;
        private long offset;
        private double rating;
        private long duration;
        private String name;
        private String artist;
        private String album;

        /**
         * A null track leaves every field at 0 or null, so build() then gives the same values as
         * EMPTY. A later non-null track overwrites all fields.
         */
        public Builder fromTrack(BelletoMusicTrack track) {
            if (track != null) {
                this.id = track.getId();
                this.md5 = track.getMd5();
                this.offset = track.getOffset();
                this.rating = track.getRating();
                this.duration = track.getDuration();
                this.name = track.getName();
                this.artist = track.getArtist();
                this.album = track.getAlbum();
            }

            return this;
        }

        /**
         * Creates a new instance each time, so the builder can be reused.
         */
        public MusicResult2 build() {
            return new MusicResult2(id, md5, offset, rating, duration, name, artist, album);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BelletoResult{");
        sb.append("mId=").append(id);
        sb.append(", mMd5='").append(md5).append('\'');
        sb.append(", mOffset=").append(offset);
        sb.append(", mRating=").append(rating);
        sb.append(", mDuration=").append(duration);
        sb.append(", mName='").append(name).append('\'');
        sb.append(", mArtist='").append(artist).append('\'');
        sb.append(", mAlbum='").append(album).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
