package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 榜单项; type is sent as is to rank.detail.
 */
public class RankListItem implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
