package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 榜单
 */
public class RankList implements Serializable {
}
