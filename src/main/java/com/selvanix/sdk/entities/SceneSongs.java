package com.selvanix.sdk.entities;

import java.io.Serializable;

/**
 * 场景歌曲
 */
public class SceneSongs implements Serializable {
}
