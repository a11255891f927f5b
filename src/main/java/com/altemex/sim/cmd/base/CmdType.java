package com.altemex.sim.cmd.base;

public enum CmdType {
    ENTER_WAKE_UP,//进入唤醒
    DISABLE_WAKE_UP,//关闭唤醒
    ENABLE_WAKE_UP,//开启唤醒
    /**
     * Commands of this type are collected in a ResumeCmdGroup, and only one of them runs per
     * execution.
     */
    RESUME,//结果恢复

    /**
     * This is also the group type. Executing INTERRUPT runs every registered INTERRUPT,
     * MUSIC_INTERRUPT and ALERT_INTERRUPT command.
     */
    INTERRUPT,//中断
    /**
     * This type is not grouped, so it is registered and executed on its own.
     */
    IM_INTERRUPT,//IM回复中断命令
    /**
     * Joins the INTERRUPT group and can also be executed alone.
     */
    MUSIC_INTERRUPT,//音乐中断
    //音乐
    MUSIC_PLAY,//播放
    MUSIC_PAUSE,//暂停
    MUSIC_NEXT,//下一首
    MUSIC_PRE,//前一首
    MUSIC_STOP,//停止
    MUSIC_FAST_FORWARD,//快进
    MUSIC_FAST_BACKWARD,//快退
    MUSIC_VOLUME_MAX,//音量翻到最大
    MUSIC_VOLUME_MIN,//音量减到最小
    MUSIC_VOLUME_INCREASE,//调大音量
    MUSIC_VOLUME_DECREASE,//调小音量
    MUSIC_VOLUME_DECREASE_WAKEUP,//调小音量 唤醒模式
    MUSIC_VOLUME_INCREASE_WAKEUP,//调大音量 唤醒模式
    MUSIC_VOLUME_NUM,//修改音量到指定数值
    MUSIC_MUTE_OPEN,//打开静音模式
    MUSIC_MUTE_CLOSE,//关闭静音模式
    MUSIC_PLAY_LOCAL_LIST,//播放本地音乐
    MUSIC_PLAY_LIST,//播放歌曲列表命令之播放
    MUSIC_PLAY_LIST_INDEX,//播放歌曲列表命令之跳转某一首
    MUSIC_SEARCH_SONG_NAME,//根据搜索关键字搜索歌曲列表（歌曲名）
    MUSIC_SEARCH_SONG_ARTIST,//根据搜索关键字搜索歌曲列表（歌手）
    MUSIC_SEARCH_LOCAL_SONG_NAME,//根据搜索关键字搜索本地歌曲列表（歌曲名）
    MUSIC_SEARCH_LOCAL_ARTIST,//根据搜索关键字搜索本地歌曲列表（歌手）
    MUSIC_SEARCH_LOCAL_ARTIST_SONG_NAME,//根据搜索关键字搜索本地歌曲列表（歌手+歌曲名）
    MUSIC_TTS_SONG_NAME_START,// 歌曲TTS命令之开始
    MUSIC_TTS_SONG_NAME_EDN,// 歌曲TTS命令之结束
    MUSIC_REQUEST_LIST,
    MUSIC_SINGLE_LOOP_MODE,//音乐单曲循环
    MUSIC_LIST_LOOP_MODE,//音乐列表循环
    MUSIC_LIST_SHUFFLED_MODE,//音乐循环随机
    MUSIC_SEEK_TO_TIME,//seekto时间
    MUSIC_APPEND_PLAY_LIST,//追加播放歌曲列表，插入播放队列末尾，区别于直接播放新列表

    ALERT_CREATE,//闹钟创建
    ALERT_UPDATE,//闹钟更新
    ALERT_QUERY,//闹钟查询
    ALERT_DELETE,//闹钟删除
    REMIND_CANCEL,//取消提醒
    ALARM_CANCEL,//取消闹钟
    ALERT_ACTIVATED,//闹钟唤醒
    /**
     * Joins the INTERRUPT group and can also be executed alone.
     */
    ALERT_INTERRUPT,//闹钟中断

    ENTER_ASR,
    ENTER_MUSIC_BELLETO,
    MUSIC_BELLETO_STOP,
    TTS_TEXT_THAN_WAKE_UP,

    VOICE_MSG_PLAY,//播放上一条语音消息
    VOICE_MSG_STOP_PLAY,//停止播放语音消息
    VOICE_MSG_RECORD,//初始化语音
    VOICE_MSG_STOP_RECORD,//停止语音消息录制
    VOICE_MSG_NEXT_RECORD,//下一条语音消息
    VOICE_MSG_PRE_RECORD,//上一条语音消息

    DEBUG_SAVE_LOG,// 设置的输出仪表盘
    DEBUG_SAVE_ASR_RECORD,// Debug 模式下是否保存ASR录音到本地
    DEBUG_SAVE_WAKEUP_RECORD, // Debug 模式下，保存唤醒录音
    DEBUG_SAVE_SDK_LOG;// Debug 模式下，保存SDK日志到本地
}
