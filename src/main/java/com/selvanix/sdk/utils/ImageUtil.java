package com.selvanix.sdk.utils;

public class ImageUtil {

    /**
     * The image URL for the given edge size in pixels. The catalogue serves each image at one
     * size, so the URL is handed back as it is.
     */
    public static String transferImgUrl(String url, int size) {
        return url;
    }
}
