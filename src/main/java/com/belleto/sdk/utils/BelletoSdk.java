/*
 * Process-wide static state shared by the utility classes: server host and IP settings, form field
 * names, two flags, and statistics counters that BelletoHttp.doPost adds to.
 */
package com.belleto.sdk.utils;

/**
 * global variable
 * 
 * 
 */
public class BelletoSdk {

  protected final static String VERSION = "BelletoSdk_3.0.0";

  /**
   * These are the values returned by BelletoUtils.getNetworkType.
   */
  public final static int NET_WIFI = 0;
  /**
   * NET_WIFI is also what getNetworkType returns when there is no active network.
   */
  public final static int NET_2G = 1;
  public final static int NET_3G = 2;

  /**
   * These fields are mutable at run time through setServer, saveIp and the partner setters in
   * BelletoUtils.
   */
  public static String SERVERS_NAME_TAG = "";
  /**
   * Fallback for BelletoUtils.getIp; saveIp replaces it with each non-empty address it stores.
   */
  public static String IP_DEFAULT = "203.0.113.10";
  public static String IP_FUNCTION1 = "/tag2";
  public static String TAG_PARTNER = "belleto";
  public static String SEARCH_PARTNER = "belleto";
  public static String IP_FUNCTION2 = "/dsearch2?appkey=";
  /**
   * The host GetIpAddress resolves; BelletoUtils.setServer replaces it.
   */
  public static String SERVERS_DEFAULT = "spike.example";

  // -------------------------------------------encode semaphore
  // -------------------//
  public static final String START = "start";
  public static final String RESUME = "resume";
  public static final String RETRY = "retry";
  public static final String STOP = "stop";
  public static final String ERROR = "error";
  public static final String SID = "sid";
  public static final String SAMPLE = "sample";
  public static final String SAMPLE_BYTES = "sample_bytes";
  public static final String SAMPLE_EXT = "sample_ext";
  public static final String SAMPLE_EXT_BYTES = "sample_ext_bytes";
  public static final String DURATION = "duration";
  public static final String REQUEST_ID = "request_id";
  public static final String SERVICE_TYPE = "service_type";
  public static final String NET_WORK = "network_type";
  public static final String APPKEY = "appkey";
  public static final String IP = "ip";
  /**
   * Key under which saveIp stores the address, in the preferences file named by IP.
   */
  public static final String DEFAULT = "default";

  /**
   * Decides whether GetOptions adds the coordinate entry.
   */
  public static boolean IsLocation = true;
  /**
   * Set to true by saveIp once a non-empty address has been stored.
   */
  public static boolean IsHasIp = false;

  /**
   * 统计 识别时间
   */
  public static long RECOGNIZE_TIME = 0;
  /**
   * 统计 录音 开始时间
   */
  public static long RECORD_START_TIME = 0;
  /**
   * 统计 录音 结束时间
   */
  public static long RECORD_STOP_TIME = 0;
  /**
   * 统计 数据总大小
   */
  public static long DATA_TOTAL_SIZE = 0;
  /**
   * 统计 发送数据总大小
   */
  public static long SEND_DATA_SIZE = 0;

}
