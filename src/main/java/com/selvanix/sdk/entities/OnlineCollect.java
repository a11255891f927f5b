/*
 * Online collection of songs that exposes the inherited Collect accessors for description, song
 * count, owner name, collection name and list id as public. The accessors for user id, avatar,
 * logo, play count and creation time stay protected. Alongside the delegating accessors, it holds
 * its own tag list and song list, and it builds sized image links through
 * ImageUtil.transferImgUrl.
 */
package com.selvanix.sdk.entities;

import com.selvanix.music.model.Collect;
import com.selvanix.sdk.utils.ImageUtil;

import java.util.List;

/**
 * 精选集在线实体
 * 
 */
public class OnlineCollect extends Collect {
	
    /**
     * Tags are stored in this class rather than in Collect; the setter keeps the given list
     * reference instead of copying it.
     */
    private List<String> tags;
    public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getDescription(){return super.getDescription();}
	
	public void setDescription(String Description){super.setDescription(Description);}
	
	public int getSongCount(){return super.getSongCount();}
	
	public void setSongCount(int SongCount){super.setSongCount(SongCount);}
	
	public String getUserName(){return super.getUserName();}
	
	public void setUserName(String UserName){super.setUserName(UserName);}
	
	public String getCollectName(){return super.getCollectName();}
	
	public void setCollectName(String CollectName){super.setCollectName(CollectName);}
	
	/**
	 * The list id is the collection's identifier, held as a long.
	 */
	public long getListId(){return super.getListId();}
	
	public void setListId(long ListId){super.setListId(ListId);}

	protected long getUserId() {return super.getUserId();}
	
	protected void setUserId(long UserId){super.setUserId(UserId);}
	
	protected String getAuthorAvatar(){return super.getAuthorAvatar();}
	
	protected void setAuthorAvatar(String AuthorAvatar){super.setAuthorAvatar(AuthorAvatar);}
	
	protected String getCollectLogo(){return super.getCollectLogo();}
	
	protected void setCollectLogo(String CollectLogo){super.setCollectLogo(CollectLogo);}
	
	protected int getPlayCount(){return super.getPlayCount();}
	
	protected void setPlayCount(int PlayCount){super.setPlayCount(PlayCount);}
	
	/**
	 * Creation time is an int here, unlike the long publish time on albums.
	 */
	protected int getCreateTime(){return super.getCreateTime();}
	
	protected void setCreateTime(int CreateTime){super.setCreateTime(CreateTime);}

    /**
     * 存储所有歌曲
     */
    private List<OnlineSong> songs;

    /**
     * 所有歌曲列表
     *
     * @return 所有歌曲列表
     */
    public List<OnlineSong> getSongs() {
        // Returns the stored list itself; it is null unless filled from outside, since no setter
        // is declared.
        return songs;
    }

    /**
     * Builds a sized cover link by passing the inherited image address and the size to
     * ImageUtil.transferImgUrl.
     */
    public String getImageUrl(int size) {
        return ImageUtil.transferImgUrl(getImageUrl(), size);
    }

}
