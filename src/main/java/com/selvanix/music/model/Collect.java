/*
 * Serializable record of a user-made song collection, read from JSON by Gson with avatar_default
 * mapped explicitly, that supplies its logo and an id-based name as an Image. Besides the server
 * fields it carries a local sync state, one of the STATE_ constants, starting at STATE_CACHE, and
 * a tempId alongside listId. set copies server data from another instance but leaves local flags
 * such as state untouched.
 */
package com.selvanix.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Collect implements Image, Serializable {

    /**
     * Public and not final, so any code can change this limit at run time.
     */
    public static int COLLECT_NAME_LENGTH_LIMIT = 60;
    private static final long serialVersionUID = 809774821167858330L;

    private long listId;
    private long tempId;
    private long userId;
    private String authorAvatar;
    private String collectName;
    private boolean logoDefault = false;
    private String collectLogo;
    private String description;
    private int songCount;
    private int playCount;
    private int views;
    private int downloads;
    private int favorites;
    private int comments;
    private int recommends;
    private String userName;
    private String recNote;
    private int isVip;
    @SerializedName("avatar_default")
    private boolean isAvatarDefault;
    private int gmtCreate;

    /**
     * Copies ids, names, author, logo, description, counters and gmtCreate, then returns this.
     * logoDefault, state, recNote, isVip and isAvatarDefault keep this instance's values, so a
     * merge does not reset the local sync state.
     */
    public Collect set(Collect collect) {
        listId = collect.listId;
        tempId = collect.tempId;
        collectName = collect.collectName;
        userId = collect.userId;
        userName = collect.userName;
        authorAvatar = collect.authorAvatar;
        collectLogo = collect.collectLogo;
        description = collect.description;
        songCount = collect.songCount;
        playCount = collect.playCount;
        views = collect.views;
        downloads = collect.downloads;
        favorites = collect.favorites;
        comments = collect.comments;
        recommends = collect.recommends;
        gmtCreate = collect.gmtCreate;
        return this;
    }

    protected boolean isLogoDefault() {
        return logoDefault;
    }

    protected void setLogoDefault(boolean logoDefault) {
        this.logoDefault = logoDefault;
    }

    // local sync state
    private int state = STATE_CACHE;
    /**
     * The defined codes are 1, 2, 3, 5, 6, 7 and 8, with no 4, so stored or compared states should
     * use these constants rather than raw numbers.
     */
    public static final int STATE_CACHE = 1;
    public static final int STATE_CREATED = 2;
    public static final int STATE_MODIFIED = 3;
    public static final int STATE_REMOVED = 5;
    public static final int STATE_SYNCED = 6;
    public static final int STATE_SYNCING = 7;
    public static final int STATE_NEED_DETAIL = 8;

    protected int getState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    protected long getListId() {
        return listId;
    }

    protected void setListId(long listId) {
        this.listId = listId;
    }

    protected long getTempId() {
        return tempId;
    }

    protected void setTempId(long tempId) {
        this.tempId = tempId;
    }

    protected long getUserId() {
        return userId;
    }

    protected void setUserId(long userId) {
        this.userId = userId;
    }

    protected String getAuthorAvatar() {
        // When isAvatarDefault is true, this getter also writes null into the field. The avatar
        // then stays cleared even if the flag later turns false, until setAuthorAvatar is called
        // again.
        authorAvatar = isAvatarDefault ? null : authorAvatar;
        return authorAvatar;
    }

    protected void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    protected String getCollectName() {
        return collectName;
    }

    protected void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    protected String getCollectLogo() {
        return collectLogo;
    }

    protected void setCollectLogo(String collectLogo) {
        this.collectLogo = collectLogo;
    }

    protected String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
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

    protected int getViews() {
        return views;
    }

    protected void setViews(int views) {
        this.views = views;
    }

    protected int getDownloads() {
        return downloads;
    }

    protected void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    protected int getFavorites() {
        return favorites;
    }

    protected void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    protected int getComments() {
        return comments;
    }

    protected void setComments(int comments) {
        this.comments = comments;
    }

    protected int getRecommends() {
        return recommends;
    }

    protected void setRecommends(int recommends) {
        this.recommends = recommends;
    }

    protected String getUserName() {
        return userName;
    }

    protected void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return collectName;
    }

    @Override
    public String getImageUrl() {
        return collectLogo;
    }

    @Override
    public String getImageName() {
        // listId 3 gives Collect_3; tempId plays no part in the name.
        return "Collect_" + listId;
    }

    protected String getRecNote() {
        return recNote;
    }

    protected void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    protected boolean getIsVip() {
        // Only 1 counts as VIP; 0, 2 or any other value returns false.
        return isVip == 1;
    }

    protected void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns the raw int from gmtCreate with no unit conversion.
     */
    protected int getCreateTime() {
        return gmtCreate;
    }

    protected void setCreateTime(int gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
