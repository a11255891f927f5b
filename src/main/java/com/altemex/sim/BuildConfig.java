package com.altemex.sim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.altemex.sim";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 102110;
    public static final String VERSION_NAME = "1.2.11";
    public static final String BUILD_TIME = "2015-12-08 17:31:15 +0800";
    public static final String GIT_SHA = "33d68b1";
}
