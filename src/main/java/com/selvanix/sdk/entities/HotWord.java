/*
 * Hot search word entry; change starts at 0 and query at an empty string when not filled.
 */
package com.selvanix.sdk.entities;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 热词实体类
 * 
 */
public class HotWord {
	
	public int change = 0;
	
	/**
	 * 热词内容
	 */
	@SerializedName("word")
    @JSONField(name = "word")
	public String query = "";

}
