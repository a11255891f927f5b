/*
 * Album record filled from JSON by Gson, with gmt_publish and album_category mapped explicitly. It
 * serves as an Image source and reports SourceType.OFF_SELF or ORDINARY from isCheck. equals and
 * hashCode depend on the album id alone, so two instances with the same id are equal whatever
 * their other fields hold. Accessors are protected, so outside code reaches the data through the
 * Image and SourceClassify methods, or from the same package and subclasses.
 */
package com.selvanix.music.model;

import com.google.gson.annotations.SerializedName;

public class Album implements Image, SourceClassify {
    private long albumId;
    private long artistId;
    private String artistLogo;
    private String albumName;
    private String artistName;
    private String description;
    private String language;
    private String albumLogo;
    private float grade;
    private int songCount;
    @SerializedName("gmt_publish")
    private long publishTime;
    private int playCount;
    private int comments;
    @SerializedName("album_category")
    private String albumCategory;
    private String recNote;
    private int isExclusive;
    private int isCheck;
    private String company;
    private String cdCount;
    /**
     * Copies every field from album except recNote and cdCount, which keep this instance's values,
     * and returns this for chaining. A null album throws NullPointerException.
     */
    public Album set(Album album) {
        albumId = album.albumId;
        albumName = album.albumName;

        artistId = album.artistId;
        artistName = album.artistName;
        artistLogo = album.artistLogo;

        description = album.description;
        language = album.language;
        albumLogo = album.albumLogo;
        grade = album.grade;
        songCount = album.songCount;
        publishTime = album.publishTime;
        playCount = album.playCount;
        comments = album.comments;
        albumCategory = album.albumCategory;
        isExclusive = album.isExclusive;
        isCheck = album.isCheck;
        company = album.company;
        return this;
    }

    protected int getIsExclusive() {
        return isExclusive;
    }

    protected void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    protected long getAlbumId() {
        return albumId;
    }

    protected void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    protected long getArtistId() {
        return artistId;
    }

    protected void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    protected String getArtistLogo() {
        return artistLogo;
    }

    protected void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    protected String getAlbumName() {
        return albumName;
    }

    protected void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    protected String getArtistName() {
        return artistName;
    }

    protected void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    protected String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    protected String getLanguage() {
        return language;
    }

    protected void setLanguage(String language) {
        this.language = language;
    }

    /**
     * getLogo and getImageUrl both return albumLogo, so changing the logo through setLogo also
     * changes the image URL.
     */
    protected String getLogo() {
        return albumLogo;
    }

    protected void setLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    protected long getPublishTime() {
        return publishTime;
    }

    protected void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    protected String getAlbumCategory() {
        return albumCategory;
    }

    protected void setAlbumCategory(String albumCategory) {
        this.albumCategory = albumCategory;
    }

    protected float getGrade() {
        return grade;
    }

    protected void setGrade(float grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        return albumName;
    }

    @Override
    public int hashCode() {
        // Equals Long.hashCode of the id, (int)(id ^ (id >>> 32)); id 42 hashes to 42. This stays
        // consistent with equals, which compares only albumId.
        return new Long(albumId).hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain Album, even with the same id.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        if (((Album) other).getAlbumId() != albumId) {
            return false;
        }

        return true;
    }

    protected int getSongCount() {
        return songCount;
    }

    protected void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    protected int getPlayCount() {
        return playCount;
    }

    protected void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    protected int getComments() {
        return comments;
    }

    protected void setComments(int comments) {
        this.comments = comments;
    }

    @Override
    public String getImageUrl() {
        return albumLogo;
    }

    @Override
    public String getImageName() {
        // Id 42 gives Album_42.
        return "Album_" + albumId;
    }

    protected String getRecNote() {
        return recNote;
    }

    protected void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    protected int getIsCheck() {
        return isCheck;
    }

    protected void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    protected String getCompany() {
        return company;
    }

    protected void setCompany(String company) {
        this.company = company;
    }

    protected String getCdCount() {
        return cdCount;
    }

    protected void setCdCount(String cdCount) {
        this.cdCount = cdCount;
    }

    @Override
    public SourceType getSourceType() {
        // Only isCheck 3 maps to OFF_SELF; 0, 1 or any other value gives ORDINARY.
        if (isCheck == 3) {
            return SourceType.OFF_SELF;
        } else {
            return SourceType.ORDINARY;
        }
    }
}
