package com.selvanix.core.audio;

/**
 * The tags of one audio file, as read by Tagger.readTag and written by Tagger.writeTag.
 * xiamiField carries the SDK's own ids of the song; duration is in milliseconds and bitrate in
 * kbit/s.
 */
public class Tag {
    private String title;
    private String singers;
    private String album;
    private int track;
    private byte[] pic;
    private String picMimeType;
    private String albumArtist;
    private String xiamiField;
    private int cdSerial;
    private int bitrate;
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public byte[] getPic() {
        return pic;
    }

    public String getPicMimeType() {
        return picMimeType;
    }

    public void setPic(byte[] pic, String mimeType) {
        this.pic = pic;
        this.picMimeType = mimeType;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public String getXiamiField() {
        return xiamiField;
    }

    public void setXiamiField(String xiamiField) {
        this.xiamiField = xiamiField;
    }

    public int getCdSerial() {
        return cdSerial;
    }

    public void setCdSerial(int cdSerial) {
        this.cdSerial = cdSerial;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
