/*
 * Declares four settings handlers as static constants using three handler classes. Two are routed
 * under category "music" with action "setting" and two with action "detail"; within each pair,
 * only the class, the first constructor argument or the operation name differ.
 */
package com.altemex.sim.http.adapter;

final class SettingActions {

    @NluHandler.Route(categories = "music", actions = "setting")
    public static final NluHandler settingExec = new SettingHandler("cn.gardario.setting", "SETTING_EXEC");
    @NluHandler.Route(categories = "music", actions = "setting")
    public static final NluHandler settingExecMp = new SettingOperationsHandler("cn.gardario.setting.mp", "SETTING_EXEC_MP");

    @NluHandler.Route(categories = "music", actions = "detail")
    public static final NluHandler queryArtistMp = new SettingExtHandler("cn.gardario.setting.mp", "QUERY_ARTISTNAME");
    @NluHandler.Route(categories = "music", actions = "detail")
    public static final NluHandler queryNameMp = new SettingExtHandler("cn.gardario.setting.mp", "QUERY_NAME");
}
