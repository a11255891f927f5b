package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 标签
 */
public class OnlineTag implements Serializable {
}
