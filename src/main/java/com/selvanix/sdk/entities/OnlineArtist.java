/*
 * Artist data taken from the server and handed to the UI, making the inherited Artist accessors
 * public and adding fastjson names for id and name. Every accessor delegates to Artist, so this
 * class holds no fields of its own beyond two key constants. getImageUrl(int) builds a sized image
 * link from the inherited logo address through ImageUtil.transferImgUrl.
 */
package com.selvanix.sdk.entities;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.model.Artist;
import com.selvanix.sdk.utils.ImageUtil;

/**
 * 在线音乐人对象，从服务器获取后传给UI层，非数据库对象
 *
 */
public class OnlineArtist extends Artist {
    /**
     * Same key strings as the ArtistCountInfoCallback constants, so count maps can be read with
     * either set.
     */
    public static final String SONG_COUNT = "song_count";
    public static final String ALBUM_COUNT = "album_count";


    /**
     * fastjson uses the key artist_id for the id; annotating both getter and setter keeps writing
     * and parsing on the same key.
     */
    @JSONField(name = "artist_id")
    public long getId() {
        return super.getId();
    }

    @JSONField(name = "artist_id")
    public void setId(long artistId) {
        super.setId(artistId);
    }


    /**
     * The name is likewise bound to artist_name in both directions.
     */
    @JSONField(name = "artist_name")
    public String getName() {
        return super.getName();
    }

    @JSONField(name = "artist_name")
    public void setName(String artistName) {
        super.setName(artistName);
    }

    public String getLogo() {
        return super.getLogo();
    }

    public void setLogo(String logo) {
        super.setLogo(logo);
    }

    /**
     * Delegates to Artist's own toString, so printed output does not change here.
     */
    public String toString() {
        return super.toString();
    }

    public String getDescription() {
        return super.getDescription();
    }

    public void setDescription(String description) {
        super.setDescription(description);
    }

    /**
     * Album and song counts are plain ints copied from Artist; nothing here ties them to the count
     * map keys.
     */
    public int getAlbumsCount() {
        return super.getAlbumsCount();
    }

    public void setAlbumsCount(int albumsCount) {
        super.setAlbumsCount(albumsCount);
    }

    /**
     * logo
     */
    public String getImageUrl() {
        return super.getImageUrl();
    }

    public String getImageName() {
        return super.getImageName();
    }

    public String getRecNote() {
        return super.getRecNote();
    }

    public void setRecNote(String recNote) {
        super.setRecNote(recNote);
    }

    public String getGender(){return super.getGender();}

    public void setGender(String Gender){super.setGender(Gender);}

    public String getArea(){return super.getArea();}

    public void setArea(String Area){super.setArea(Area);}


    public int getRecommends(){return super.getRecommends();}

    public void setRecommends(int Recommends){super.setRecommends(Recommends);}
    /**
     * 喜欢数
     */
    public int getCountLikes() {return super.getCountLikes();}

    public void setCountLikes(int CountLikes) {super.setCountLikes(CountLikes);}

    /**
     * The accessor name keeps its underscore form, matching the superclass method it overrides.
     */
    public String getEnglish_name(){return super.getEnglish_name();}

    public void setEnglish_name(String english_name){super.setEnglish_name(english_name);}


    /**
     * 歌手类别
     */
    public int getCategory(){return super.getCategory();}

    public void setCategory(int Category){super.setCategory(Category);}

    public int getSongsCount(){return super.getSongsCount();}

    public void setSongsCount(int SongsCount){super.setSongsCount(SongsCount);}

    /**
     * Sized variant of getImageUrl; the size is passed through to ImageUtil.transferImgUrl
     * unchanged.
     */
    public String getImageUrl(int size) {
        return ImageUtil.transferImgUrl(getImageUrl(), size);
    }
}
