/*
 * Declares integer constants for uploading data: codes 0x01 through 0x06 name the kind of data to
 * upload (person names, apps, songs, singers, albums, command words), and a matching maximum entry
 * count for each kind.
 */
package com.altemex.client;

/**
 * Only static final fields, so nothing can change at run time. Person names allow 10*1000 = 10000
 * entries; each other kind allows 3*1000 = 3000.
 */
public class USCConfig {
	
	/** 待上传的数据类型：人名数据  */
	public static final int UPLOAD_DATA_NAME = 0x01;
	/** 待上传的数据类型：应用数据  */
	public static final int UPLOAD_DATA_APP = 0x02;
	/** 待上传的数据类型：歌曲数据  */
	public static final int UPLOAD_DATA_SONG = 0x03;
	/** 待上传的数据类型：歌手数据  */
	public static final int UPLOAD_DATA_SINGER = 0x04;
	/** 待上传的数据类型：专辑数据  */
	public static final int UPLOAD_DATA_ALBUM = 0x05;
	/** 待上传的数据类型：命令词数据  */
	public static final int UPLOAD_DATA_COMMAND = 0x06;
	
	
	/** 最大人名数  */
	public static final int UPLOAD_DATA_MAX_NAME = 10*1000;
	/** 最大应用数  */
	public static final int UPLOAD_DATA_MAX_APP = 3*1000;
	/** 最大歌曲数  */
	public static final int UPLOAD_DATA_MAX_SONG = 3*1000;
	/** 最大歌手数  */
	public static final int UPLOAD_DATA_MAX_SINGER = 3*1000;
	/** 最大专辑数  */
	public static final int UPLOAD_DATA_MAX_ALBUM = 3*1000;
	/** 最大命令词数  */
	public static final int UPLOAD_DATA_MAX_COMMAND = 3*1000;
	
	
}
