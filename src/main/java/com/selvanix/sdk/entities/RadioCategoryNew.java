package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 电台分类
 */
public class RadioCategoryNew implements Serializable {
    private long categoryId;

    public long getCategoryId() {
        return categoryId;
    }
}
