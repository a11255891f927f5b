/*
 * Serializable artist record whose JSON keys are declared twice, once for fastjson and once for
 * Gson, so either library can read the same snake_case payload. It supplies its logo and an
 * id-based name to the Image contract, and it keeps Object's identity equality because equals and
 * hashCode are not overridden. recNote carries no name annotation, so its key comes from each
 * library's own field-naming setup.
 */
package com.selvanix.music.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Artist implements Image, Serializable {



    /**
     * A fixed serialVersionUID keeps stored Artists readable after field changes that Java
     * serialization tolerates.
     */
    private static final long serialVersionUID = -2589758752317851424L;
    /**
     * Both annotations on a field must name the same key; changing only one makes the two
     * libraries read different keys.
     */
    @JSONField(name = "artist_id")
    @SerializedName("artist_id")
    private long id;

    @JSONField(name = "artist_name")
    @SerializedName("artist_name")
    private String name;

    @JSONField(name = "artist_logo")
    @SerializedName("artist_logo")
    private String logo;

    @JSONField(name = "description")
    @SerializedName("description")
    private String description;
    @JSONField(name = "albums_count")
    @SerializedName("albums_count")
    private int albumsCount;
    private String recNote;

    @JSONField(name = "gender")
    @SerializedName("gender")
    private String gender;

    @JSONField(name = "area")
    @SerializedName("area")
    private String area;

    @JSONField(name = "recommends")
    @SerializedName("recommends")
    private int recommends;

    @JSONField(name = "count_likes")
    @SerializedName("count_likes")
    private int countLikes;

    @JSONField(name = "english_name")
    @SerializedName("english_name")
    private String english_name;

    @JSONField(name = "category")
    @SerializedName("category")
    private int category;

    @JSONField(name = "songs_count")
    @SerializedName("songs_count")
    private int songsCount;


    /**
     * Copies id, name, logo, description, albumsCount, gender, area and recommends, then returns
     * this. recNote, countLikes, english_name, category and songsCount keep this instance's
     * values.
     */
    public Artist set(Artist artist) {
        id = artist.id;
        name = artist.name;
        logo = artist.logo;
        description = artist.description;
        albumsCount = artist.albumsCount;
        gender = artist.gender;
        area = artist.area;
        recommends = artist.recommends;
        return this;
    }

    /**
     * fastjson also reads the annotations on these accessors, so they must match the artist_id and
     * artist_name keys on the fields.
     */
    @JSONField(name = "artist_id")
    protected long getId() {
        return id;
    }

    @JSONField(name = "artist_id")
    protected void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "artist_name")
    protected String getName() {
        return name;
    }

    @JSONField(name = "artist_name")
    protected void setName(String name) {
        this.name = name;
    }

    protected String getLogo() {
        return logo;
    }

    protected void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return name;
    }

    protected String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    protected int getAlbumsCount() {
        return albumsCount;
    }

    protected void setAlbumsCount(int albumsCount) {
        this.albumsCount = albumsCount;
    }

    @Override
    public String getImageUrl() {
        return logo;
    }

    @Override
    public String getImageName() {
        // Id 7 gives Artist_7.
        return "Artist_" + id;
    }

    protected String getRecNote() {
        return recNote;
    }

    protected void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    protected String getGender() {
        return gender;
    }

    protected void setGender(String gender) {
        this.gender = gender;
    }

    protected String getArea() {
        return area;
    }

    protected void setArea(String area) {
        this.area = area;
    }

    protected int getRecommends() {
        return recommends;
    }

    protected void setRecommends(int recommends) {
        this.recommends = recommends;
    }

    protected int getCountLikes() {
        return countLikes;
    }

    protected void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    protected String getEnglish_name() {
        return english_name;
    }

    protected void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    protected int getCategory() {
        return category;
    }

    protected void setCategory(int category) {
        this.category = category;
    }

    protected int getSongsCount() {
        return songsCount;
    }

    protected void setSongsCount(int songsCount) {
        this.songsCount = songsCount;
    }
}
