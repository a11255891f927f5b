package com.selvanix.player;

public enum PlayMode {
    LOOP_LIST, // 列表循环
    LOOP_SINGLE, // 单曲循环
    SHUFFLE // 随机播放
}
