package com.belleto.sdk;

/**
 * the param
 * 
 * 
 */
public class StartParam {

	/**
	 * the serverdata id
	 */
	public String sid = "";
	/**
	 * the millisecond
	 */
	public int retry;
	/**
	 * the last transaction id
	 */
	public int request_id;
	/**
	 * the service_type id
	 */
	public int service_type;
	/**
	 * the config array
	 */
	public int[] config;
}
