/*
 * Serializable plain bean for a radio station, holding play count, id, logo, name, description and
 * category type. Each field has a matching getter and setter that read or assign it directly, with
 * no checks or conversions.
 */
package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 电台
 * 
 */
public class OnlineRadio implements Serializable {
    /**
     * 收听数
     */
    private int playCount;

    /**
     * 电台唯一标识id
     */
    private int radioId;

    /**
     * 电台logo
     */
    private String radioLogo;

    /**
     * 电台名字
     */
    private String radioName;

    /**
     * 电台简介
     */
    private String desc;

    /**
     * 电台分类类型
     */
    private String categoryType;

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * The radio id is an int, unlike the long ids used for songs and albums.
     */
    public int getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public String getRadioLogo() {
        return radioLogo;
    }

    public void setRadioLogo(String radioLogo) {
        this.radioLogo = radioLogo;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The category type is free text; nothing here restricts its values.
     */
    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
