// Stand-in for the native tag reader of the media library (not served): reads the tags of an audio
// file with the served jaudiotagger package. Text tags the file lacks are null.
package com.sds.android.ttpod.media;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaTag {
    static {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.WARNING);
    }

    private final AudioFile file;
    private final Tag tag;

    private MediaTag(AudioFile file) {
        this.file = file;
        this.tag = file.getTag();
    }

    /**
     * Null when the file cannot be read as audio.
     */
    public static MediaTag createMediaTag(String path, boolean readOnly) {
        try {
            return new MediaTag(AudioFileIO.read(new File(path)));
        } catch (Exception e) {
            return null;
        }
    }

    private String text(FieldKey key) {
        String value = tag == null ? null : tag.getFirst(key);
        return value == null || value.isEmpty() ? null : value;
    }

    private int number(FieldKey key) {
        try {
            String value = text(key);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTitle() {
        return text(FieldKey.TITLE);
    }

    public String getArtist() {
        return text(FieldKey.ARTIST);
    }

    public String getAlbum() {
        return text(FieldKey.ALBUM);
    }

    public int track() {
        return number(FieldKey.TRACK);
    }

    public byte[] cover() {
        Artwork artwork = tag == null ? null : tag.getFirstArtwork();
        return artwork == null ? null : artwork.getBinaryData();
    }

    public String getAlbumArtist(String path) {
        return text(FieldKey.ALBUM_ARTIST);
    }

    public int getDisc(String path) {
        return number(FieldKey.DISC_NO);
    }

    public String getEncodeBy(String path) {
        return text(FieldKey.ENCODER);
    }

    /**
     * kbit/s
     */
    public int bitRate() {
        return (int) file.getAudioHeader().getBitRateAsNumber();
    }

    /**
     * milliseconds
     */
    public int duration() {
        return (int) Math.round(file.getAudioHeader().getPreciseTrackLength() * 1000);
    }

    public void close() {
    }
}
