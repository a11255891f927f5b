package com.selvanix.music.api;

/**
 * Key and secret of the app, set by MusicManager. The secret signs every request.
 */
public class AppConfig {
    public static String APP_KEY;
    public static String APP_SECRET;
    public static String APP_PREFIX;
}
