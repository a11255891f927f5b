package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * Answer of mobile.init: the API hosts, comma-separated.
 */
public class MobileInit implements Serializable {
    private String urls;

    public String getUrls() {
        return urls;
    }
}
