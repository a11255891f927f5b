/*
 * Home-page banner entry whose two fields are exposed under different getter names: url as the
 * source id and the image link.
 */
package com.selvanix.sdk.entities;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页banner实体类
 * 
 */
public class Banner implements Serializable {

	private String url;

	/**
	 * Both Gson and fastjson map the JSON key pic_url_yasha onto this field, so either parser
	 * fills it.
	 */
	@SerializedName("pic_url_yasha")
	@JSONField(name = "pic_url_yasha")
	private String picUrlYasha;

	/**
	 * 广告资源地址
	 */
	public String getSourceId() {
		return url;
	}

	/**
	 * 广告图片链接
	 *
	 */
	public String getImageUrl() {
		return picUrlYasha;
	}

}
