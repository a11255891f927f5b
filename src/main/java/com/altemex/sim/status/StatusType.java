package com.altemex.sim.status;

/**
 * 所有状态
 */
public enum StatusType {
    /** 远场理解状态 */
    NLU,
    /** 远场tts状态 */
    TTS,
    /** 远场asr状态 */
    ASR,
    /** tts播报完之后再唤醒 */
    TTS_TEXT_THEN_WAKEUP,
    /** tts播报 */
    TTS_TEXT,
    /** 待唤醒执行init */
    WAIT_MODE_INIT_FINISHED,
    /** 唤醒 */
    WAKE_UP,
    /** 唤醒分析意图 */
    WAKE_UP_ANALYZE,
    /** 更新词云tts */
    UPDATE_VOCAB_TTS,
    /** 更新词云 */
    UPDATE_VOCAB,
    /** 更新词云完成tts */
    UPDATE_VOCAB_FINISH_TTS,

    /** 动作唤醒处理(播放提示音) */
    MUSIC_ACTION_WAKEUP,
    /** 音乐用户问候tts */
    MUSIC_TTS_HELLO,
    /** 音乐异常问答tts */
    MUSIC_TTS_EXCEPTION,
    /** 音乐用户问候asr */
    MUSIC_ASR_HELLO,
    /** 识别到用户问候 */
    MUSIC_ASR_HELLO_SUCCESS,
    /** 问用户想听什么 */
    MUSIC_TTS_LISTEN_WHAT,
    /** 唤醒听歌 */
    MUSIC_ASR_LISTEN_WHAT,
    /** asr识别到听歌指令 */
    MUSIC_ASR_LISTEN_WHAT_SUCCESS,
    /** 音乐播放完成休息tts */
    MUSIC_TTS_REST,
    /** 音乐用户无回应tts */
    MUSIC_TTS_TIMEOUT,
    /** 音乐请求歌曲tts */
    MUSIC_TTS_SONG_NAME,
    /** 音乐请求歌曲识别到歌名 */
    MUSIC_TTS_SONG_NAME_SUCCESS,
    /** 搜索不到歌 */
    MUSIC_NO_SEARCH_SONG,
    /** 语音搜歌tts */
    MUSIC_VOICE_SEARCH_SONG_ANALYZE,
    /** 播放歌曲列表 */
    MUSIC_PLAY_SONG_LIST,
    /** 本地歌曲信息 */
    MUSIC_TTS_LOCAL_SONGINFO,
    /** doreso听歌识曲tts */
    MUSIC_BELLETO_SEARCH_SONG_ANALYZE,
    /** doreso听歌识曲精准匹配tts */
    MUSIC_BELLETO_EXACT_SEARCH_SONG_ANALYZE,
    /** doreso听歌识曲asr */
    MUSIC_BELLETO_ASR,
    /** doreso听歌识曲长按 */
    MUSIC_BELLETO_TTS_LONGPRESS,
    /** doreso听歌识曲反馈tts */
    MUSIC_BELLETO_TTS_SONG_NAME,
    /** doreso听歌识曲精准匹配反馈tts */
    MUSIC_BELLETO_EXACT_TTS_SONG_NAME,
    /** doreso播放点歌结果asr */
    MUSIC_BELLETO_ASR_PLAY_SONG,
    /** 歌曲详情 */
    MUSIC_TTS_SONG_DETAIL,

    /** 闲聊tts状态 */
    CHAT_TTS,
    /** 闲聊asr状态 */
    CHAT_TTS_ASR,
    /** 闲聊asr成功状态 */
    CHAT_TTS_ASR_SUCCESS,

    /** 未识别tts状态 */
    UNKNOWN_TTS,
    /** 未识别asr状态 */
    UNKNOWN_TTS_ASR,
    /** 未识别成功状态 */
    UNKNOWN_TTS_ASR_SUCCESS,

    /** 通知tts状态 */
    NOTIFY_TTS,

    /** 网络问题tts状态 */
    NET_TTS,

    /** 说笑话相关状态 */
    JOY_TTS,

    /** 闹钟创建相关状态 */
    ALARM_TTS_CREATE_ASK,
    /**
     * StatusManager keeps one status per type. The first instance registered under a type stays,
     * and later ones are ignored.
     */
    ALARM_ASR_CREATE_ASK,

    /**
     * TTS and ASR above are categories that TtsStatus and AsrListenStatus set as stateType. NLU is
     * the success target of AsrResultStatus and AsrListenStatus.
     */
    ALERT_ACTIVATED,
    ALARM_ACTIVATED,

    /**
     * TtsStatus executes WAKE_UP after each handle() unless it is given Boolean false. Its
     * failures route to MUSIC_TTS_EXCEPTION.
     */
    ALARM_CREATE,

    /** 中控相关状态 */
    HCC_TTS,              // 中控tts
    HCC_TTS_SUCCESS,      // 中控tts成功
    HCC_ASR_LISTEN_WHAT,  // 中控asr
    HCC_ASR_LISTEN_WHAT_SUCCESS, // 中控asr成功

}
