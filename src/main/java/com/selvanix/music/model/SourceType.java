package com.selvanix.music.model;

public enum SourceType {
    ORDINARY, // 正常
    OFF_SELF // 已下架
}
