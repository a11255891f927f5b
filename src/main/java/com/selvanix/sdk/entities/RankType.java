package com.selvanix.sdk.entities;

/**
 * Constants are lowercase, so name() yields the text as written, for example music_all.
 */
public enum RankType {
    music_all, // 当前最火
    newmusic_all, // 最新上架
    hito, // Hito榜
    jingge, // 粤语金曲
    uk, // UK单曲榜
    billboard, // 公告榜
    oricon, // ORICON日榜
    mnet, // 韩国Mnet榜
    music_original, // 原创榜
    music_demo, // demo榜
}
