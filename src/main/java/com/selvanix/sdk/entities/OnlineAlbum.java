/*
 * Album fetched from the network, exposing the inherited Album accessors for identity, naming,
 * language, description, publish time and song count as public. The artist, category, grade,
 * company and CD count accessors stay protected. Every accessor delegates to Album; the only state
 * added here is the list of songs. getImageUrl(int) passes the inherited image address and a size
 * to ImageUtil.transferImgUrl to build a sized image link.
 */
package com.selvanix.sdk.entities;

import com.selvanix.music.model.Album;
import com.selvanix.sdk.utils.ImageUtil;

import java.util.List;

/**
 * 在线专辑实体，数据来自网络
 *
 */
public class OnlineAlbum extends Album {
    public long getAlbumId(){return super.getAlbumId();}

    public void setAlbumId(long AlbumId){super.setAlbumId(AlbumId);}

    public String getAlbumName(){return super.getAlbumName();}

    public void setAlbumName(String AlbumName){super.setAlbumName(AlbumName);}

    public String getArtistName(){return super.getArtistName();}

    public void setArtistName(String ArtistName){super.setArtistName(ArtistName);}

    public String getLanguage(){return super.getLanguage();}

    public void setLanguage(String Language){super.setLanguage(Language);}

    /**
     * 专辑描述
     */
    public String getDescription(){return super.getDescription();}

    public void setDescription(String Description){super.setDescription(Description);}

    /**
     * Publish time is held as a long; its unit is whatever Album stores.
     */
    public long getPublishTime(){return super.getPublishTime();}

    public void setPublishTime(long PublishTime){super.setPublishTime(PublishTime);}

    public int getSongCount() {
        return super.getSongCount();
    }

    public void setSongCount(int SongCount){super.setSongCount(SongCount);}

    /**
     * Artist id is kept protected, so outside the package callers see the artist only by name.
     */
    protected long getArtistId(){return super.getArtistId();}

    protected void setArtistId(long ArtistId){super.setArtistId(ArtistId);}

    protected String getArtistLogo(){return super.getArtistLogo();}

    protected void setArtistLogo(String ArtistLogo){super.setArtistLogo(ArtistLogo);}

    protected String getAlbumCategory(){return super.getAlbumCategory();}

    protected void setAlbumCategory(String AlbumCategory){super.setAlbumCategory(AlbumCategory);}

    /**
     * 专辑评分
     */
    protected float getGrade() {return super.getGrade();}

    protected void setGrade(float Grade) {super.setGrade(Grade);}

    protected String getCompany() {return super.getCompany();}

    protected void setCompany(String Company){super.setCompany(Company);}

    /**
     * CD count is typed as a String in Album, not a number.
     */
    protected String getCdCount(){return super.getCdCount();}

    protected void setCdCount(String CdCount){super.setCdCount(CdCount);}

    /**
     * 存储专辑里面的所有歌曲
     */
    private List<OnlineSong> songs;

    /**
     * 所有歌曲列表
     *
     * @return 所有歌曲列表
     */
    public List<OnlineSong> getSongs() {
        // Returns the stored list itself. The field stays null unless filled from outside, since
        // this class declares no setter for it.
        return songs;
    }


    /**
     * Overload of the inherited no-argument getImageUrl; it hands the base address and the
     * requested size to ImageUtil.transferImgUrl.
     */
    public String getImageUrl(int size) {
        return ImageUtil.transferImgUrl(getImageUrl(), size);
    }
}
