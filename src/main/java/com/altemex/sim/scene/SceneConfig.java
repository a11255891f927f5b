package com.altemex.sim.scene;

public final class SceneConfig {
    /**
     * 启用时，{@link SceneConfig#configure()} 会关闭除中控外的各项能力
     */
    public static boolean restrictedMode = false;
    /**
     * 基础能力
     */
    public static boolean baseEnabled = true;
    public static boolean voiceEnabled = true;
    /**
     * 中控能力
     */
    public static boolean hccEnabled = true;
    /**
     * Alert，提醒能力
     */
    public static boolean alertEnabled = true;
    /**
     * 闲聊能力，同时决定笑话与确认场景
     */
    public static boolean chatEnabled = true;

    /**
     * SETTING_RP 场景能力
     */
    public static boolean settingRpEnabled = true;

    /**
     * 暂时不使用该配置
     */
    public static boolean reservedEnabled = true;

    /**
     * Rebuilds the support flags from the fields below. UNKNOWN, COMMON, NET and NOTIFY always end
     * up supported; MUSIC, ALERT and VOICE_MSG follow baseEnabled, alertEnabled and voiceEnabled.
     */
    public static void configure() {
        enableBase();
        disableAll();

        if (baseEnabled) SceneType.MUSIC.setSupport(true);
        if (alertEnabled) SceneType.ALERT.setSupport(true);
        if (voiceEnabled) SceneType.VOICE_MSG.setSupport(true);
        if(hccEnabled) SceneType.HCC.setSupport(true);
        if (chatEnabled) {
            SceneType.CHAT.setSupport(true);
            SceneType.JOY.setSupport(true);
            SceneType.CONFIRM.setSupport(true);
        }


        // Overrides the branches above without writing the fields, so a later configure() with
        // restrictedMode cleared (setOption(OPT_ONLY_SUPPORT_HCC, false)) brings them back.
        if (restrictedMode) {
            disableAll();
            SceneType.HCC.setSupport(true);
        }

        // disableAll() never touches SETTING_RP, so it is set here from settingRpEnabled.
        SceneType.SETTING_RP.setSupport(settingRpEnabled);
    }

    private static void enableBase() {
        SceneType.UNKNOWN.setSupport(true);
        SceneType.COMMON.setSupport(true);
        SceneType.NET.setSupport(true);
        SceneType.NOTIFY.setSupport(true);
    }

    private static void disableAll() {
        SceneType.CHAT.setSupport(false);
        SceneType.JOY.setSupport(false);
        SceneType.CONFIRM.setSupport(false);
        SceneType.MUSIC.setSupport(false);
        SceneType.ALERT.setSupport(false);
        SceneType.HCC.setSupport(false);
        SceneType.VOICE_MSG.setSupport(false);
    }

}
