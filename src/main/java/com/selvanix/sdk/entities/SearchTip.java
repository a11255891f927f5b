/*
 * Search suggestion for typed keywords, carrying a tip text, a type, an object type and a url; the
 * url getter is protected and no setters exist.
 */
package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 根据输入的关键词提示搜索信息
 *
 */
public class SearchTip implements Serializable {

    private String type;
    private String tip;
    private String url;

    private String objectType;

    public String getTip() {
        return tip;
    }

    protected String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getObjectType() {
        return objectType;
    }
}
