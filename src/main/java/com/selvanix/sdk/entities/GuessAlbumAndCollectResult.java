package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 猜你喜欢的专辑和精选集
 */
public class GuessAlbumAndCollectResult implements Serializable {
}
