package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 精选集推荐标签分类
 */
public class CollectRecommendTagCategory implements Serializable {
}
