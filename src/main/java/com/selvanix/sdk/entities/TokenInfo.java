package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * Answer of account.oauth. accessExpires is in seconds from now.
 */
public class TokenInfo implements Serializable {
    private String accessToken;
    private String refreshToken;
    private long accessExpires;
    private long userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public long getUserId() {
        return userId;
    }
}
