/*
 * Lists the scenes, each with a mutable support flag that starts at the constructor's value. Enum
 * constants are shared, so setSupport changes the flag for the whole process, as
 * SceneConfig.configure does.
 */
package com.altemex.sim.scene;

public enum SceneType {
    COMMON(true),
    UNKNOWN(true),
    CHAT(true),
    JOY(true), NOTIFY(true), NET(true),CONFIRM(true),
    VOICE_MSG(false),
    MUSIC(false),
    ALERT(false),
    HCC(false),
    SETTING_RP(true);

    private boolean isSupport;

    SceneType(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }
}
