/*
 * Holds settings for a speech session as plain fields with getters and setters, and separately
 * builds a table from parameter names to integer parameter IDs. The fields and the table are
 * independent: setters change only the fields, and the table holds IDs, not values. Constructing
 * with a String registers a fresh table with ConfigStore under that string, while the no-argument
 * constructor registers nothing.
 */
package com.altemex.sdk;

import java.util.HashMap;
import java.util.Map;

import com.altemex.common.ConfigStore;

class ParamConfig {
    /**
     * Defaults until a setter runs: mode 0, type 1, enabled true, debug false, timeout 500; the
     * String fields start null and historyEnabled false.
     */
    private int mode = 0;
    private int type = 1;
    private boolean enabled = true;
    private boolean debug = false;
    private int timeout = 500;
    private String serverAddr;
    private String wakeWord;
    private boolean historyEnabled;
    private String domain;
    private String voiceId;

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getWakeWord() {
        return wakeWord;
    }

    public void setWakeWord(String wakeWord) {
        this.wakeWord = wakeWord;
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected ParamConfig() {
    }

    /**
     * The argument is only the registration key and does not set the int type field, which stays
     * 1. createParamMap runs during construction, so an override of it runs before a subclass's
     * own fields are set.
     */
    protected ParamConfig(String type) {
        ConfigStore.register(type, createParamMap());
    }

    /**
     * Returns an empty string for every key, null included; subclasses can override it to supply
     * other defaults.
     */
    protected String defaultValue(String key) {
        return "";
    }

    /**
     * Mode accessors are protected, reachable only from this package and subclasses, unlike the
     * public type accessors.
     */
    protected int getMode() {
        return mode;
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new HashMap on every call, so each caller gets its own table; keys are grouped by
     * prefix into asr_, nlu_, general_ and wakeup_.
     */
    public Map<String, Integer> createParamMap() {
        Map params = new HashMap<String, Integer>();
        // Basic asr_ keys use IDs 1001 to 1014, with gaps, for example none at 1005 to 1007 or
        // 1012.
        params.put("asr_serviceMode", 1001);
        params.put("asr_bandWidth", 1002);
        params.put("asr_voiceField", 1003);
        params.put("asr_language", 1004);
        params.put("asr_domain", 1008);
        params.put("asr_serverAddr", 1009);
        params.put("asr_VADTimeoutFrontSil", 1010);
        params.put("asr_VADTimeoutBackSil", 1011);
        params.put("asr_wakeUPWord", 1013);
        params.put("asr_netTimeout", 1014);

        // nlu_ keys take 1020 to 1022 and general_ keys 1030 to 1033.
        params.put("nlu_enable", 1020);
        params.put("nlu_scenario", 1021);
        params.put("nlu_serverAddr", 1022);

        params.put("general_history", 1030);
        params.put("general_city", 1031);
        params.put("general_voiceID", 1032);
        params.put("general_gps", 1033);

        // ASR
        params.put("asr_samplingRate", 1044);
        // asr_OPT keys use 1050 to 1075, kept apart from the basic asr_ IDs and from
        // asr_samplingRate at 1044.
        params.put("asr_OPTEngineTag", 1050);
        params.put("asr_OPTResultFilter", 1051);
        params.put("asr_OPTRecordingEnabled", 1053);
        params.put("asr_OPTPrintLog", 1054);
        params.put("asr_OPTFixASRContinuous", 1055);
        // 是否使用vad
        params.put("asr_OPTVadEnabled", 1061);
        // asr_OPTVadEnabled above maps to 1061 though it is listed before this 1056 entry, so IDs
        // do not follow listing order.
        params.put("asr_OPTFrontVadEnabled", 1056);
        params.put("asr_OPTSaveRecordingData", 1058);

        params.put("asr_OPTResultJson", 1059);
        params.put("asr_OPTFrontCacheTime", 1060);
        // 语音录制和识别引擎打印log
        params.put("asr_OPTPrintEngineLog", 1062);
        // 识别结果打印时间
        params.put("asr_OPTPrintTime", 1063);
        // 识别音频字节的缓存时间
        params.put("asr_OPTFrontResetCacheByteTime", 1070);
        // debug log 存储开关
        params.put("asr_OPTDebugSaveLog", 1071);
        // debug log 上传开关
        params.put("asr_OPTDebugPostlog", 1072);
        // 获取识别结果使用handler线程
        params.put("asr_OPTUseHandlerThread", 1073);
        // 保存vad之后识别音频数据
        params.put("asr_OPTSaveAfterVadRecordingData", 1074);
        // 设置语音前端处理标记数据
        params.put("asr_OPTMarkVAD", 1075);
        // 识别结果json或者文本
        params.put("asr_OPTResultJson", 1059);
        params.put("asr_OPTResultJson", 1059);
        params.put("asr_OPTResultJson", 1059);

        // 唤醒阈值值
        params.put("wakeup_OPTThresholdValue", 3150);
        // wakeup_OPTThresholdValue above takes 3150, the only ID outside the 1000s.
        return params;
    }
}
