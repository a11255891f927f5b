/*
 * Builds web page links for songs, albums, artists and collections from numeric ids, reads those
 * ids back out of URL text with regexes, and appends escaped query strings to a StringBuilder. The
 * link builders and the test methods are paired through the path shapes in the four patterns, so a
 * path changed in one place needs the matching change in the other. matchId does the parsing for
 * all four test methods and returns -1 when its pattern is absent.
 */
package com.selvanix.core.util;

import com.google.api.client.util.escape.CharEscapers;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {

    /**
     * Unlike WEB_HOST and COUNT_HOST, these two are not final, so other code can replace them at
     * run time.
     */
    public static String API_HOST = "api.musicservice.example";    //API server
    public static String HAVANA_HOST = "https://passport.alipay.com"; //授权后台

    public static final String WEB_HOST = "www.musicservice.example";     //web server
    public static final String COUNT_HOST = "count.musicservice.example"; //统计后台

    /**
     * Each pattern captures the digit run after its path, and matchId uses find(), so the path may
     * sit anywhere in the URL. SONG_PATTERN does not match a collection URL such as
     * /song/showcollect/id/7, because the /song/ there is followed by a letter, not a digit.
     */
    static final Pattern SONG_PATTERN = Pattern.compile("/song/(\\d+)");
    static final Pattern ALBUM_PATTERN = Pattern.compile("/album/(\\d+)");
    static final Pattern ARTIST_PATTERN = Pattern.compile("/artist/(\\d+)");
    static final Pattern COLLECT_PATTERN = Pattern.compile("/song/showcollect/id/(\\d+)");


    /**
     * Appends every entry with a non-null value as a query string. It always opens with '?'
     * because hadFirst starts false, so the builder should not already hold a query. A collection
     * value repeats the key once per element. Example: a=1, b=[x, y], c=null gives ?a=1&b=x&b=y,
     * in the set's iteration order.
     */
    public static void addQueryParams(Set<Map.Entry<String, Object>> keyValue, StringBuilder builder) {
        boolean hadFirst = false;
        for (Map.Entry<String, Object> entry : keyValue) {
            Object value = entry.getValue();
            if (value != null) {
                String key = CharEscapers.escapeUriQuery(entry.getKey());
                if (value instanceof Collection<?>) {
                    for (Object val : ((Collection<?>) value)) {
                        hadFirst = appendQueryParam(hadFirst, builder, key, val);
                    }
                } else {
                    hadFirst = appendQueryParam(hadFirst, builder, key, value);
                }
            }
        }
    }

    /**
     * Writes one key or key=value pair, preceded by '?' for the first pair and '&' after that, and
     * returns the updated flag for the caller to pass into the next call. A value that escapes to
     * an empty string is written as the bare key, e.g. ?k rather than ?k=.
     */
    private static boolean appendQueryParam(boolean hadFirst, StringBuilder builder, String key,
            Object value) {
        if (hadFirst) {
            builder.append('&');
        } else {
            hadFirst = true;
            builder.append('?');
        }
        builder.append(key);
        try {
            String valueStr = CharEscapers.escapeUriQuery(value.toString());
            if (valueStr.length() != 0) {
                builder.append('=').append(valueStr);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return hadFirst;
    }

    public static String song(long id) {
        StringBuilder builder = new StringBuilder(50);
        builder.append("http://").append(WEB_HOST).append("/song/").append(id);
        return builder.toString();
    }
    
    public static String album(long id) {
        StringBuilder builder = new StringBuilder(50);
        builder.append("http://").append(WEB_HOST).append("/album/").append(id);
        return builder.toString();
    }
    
    public static String artist(long id) {
        StringBuilder builder = new StringBuilder(50);
        builder.append("http://").append(WEB_HOST).append("/artist/").append(id);
        return builder.toString();
    }
    
    public static String collect(long id) {
        StringBuilder builder = new StringBuilder(50);
        builder.append("http://").append(WEB_HOST).append("/song/showcollect/id/").append(id);
        return builder.toString();
    }

    public static long testArtist(String url) {
        return matchId(url, ARTIST_PATTERN);
    }

    public static long testAlbum(String url) {
        return matchId(url, ALBUM_PATTERN);
    }
    
    public static long testCollect(String url) {
        return matchId(url, COLLECT_PATTERN);
    }
    
    public static long testSong(String url) {
        return matchId(url, SONG_PATTERN);
    }
    
    /**
     * Returns the first captured digit run as a long, or -1 when the pattern does not occur. A
     * digit run too long for a long makes parseLong throw NumberFormatException rather than return
     * -1.
     */
    static long matchId(String url, Pattern pattern) {
        Matcher m = pattern.matcher(url);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
      
        return -1;
    }
}
