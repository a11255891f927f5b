/*
 * Declares the device-setting handlers indexed by HandlerRegistry. Each field maps one setting
 * service and code to a SettingOperationsHandler. Its Route category names the device kind, which
 * dispatch sends as the command domain with the action "setting".
 */
package com.altemex.sim.http.adapter;

import com.altemex.sim.http.adapter.NluHandler.Route;

/** 设备控制类动作集。 */
final class SettingRoutes {
  /**
   * The two air-conditioner entries share a service but differ in code, so they get distinct keys
   * ending in %QUERY_AC and %SETTING_EXEC_AC.
   */
  @Route(categories = "ac", actions = "setting")
  public static final NluHandler acQuery = new SettingOperationsHandler("cn.gardario.setting.ac", "QUERY_AC");
  @Route(categories = "ac", actions = "setting")
  public static final NluHandler acSetting = new SettingOperationsHandler("cn.gardario.setting.ac", "SETTING_EXEC_AC");

  @Route(categories = "tv", actions = "setting")
  public static final NluHandler tvSetting = new SettingOperationsHandler("cn.gardario.setting.tv", "SETTING_EXEC_TV");

  /**
   * Several devices share the code SETTING_EXEC; the service part of the key keeps their entries
   * apart.
   */
  @Route(categories = "light", actions = "setting")
  public static final NluHandler lightSetting = new SettingOperationsHandler("cn.gardario.setting.light", "SETTING_EXEC");

  @Route(categories = "waterheater", actions = "setting")
  public static final NluHandler waterHeaterSetting = new SettingOperationsHandler("cn.gardario.setting.waterheater", "SETTING_EXEC");

  @Route(categories = "bathheater", actions = "setting")
  public static final NluHandler bathHeaterSetting = new SettingOperationsHandler("cn.gardario.setting.bathheater", "SETTING_EXEC");

  @Route(categories = "waterdispenser", actions = "setting")
  public static final NluHandler waterDispenserSetting = new SettingOperationsHandler("cn.gardario.setting.waterdispenser", "SETTING_EXEC");

  @Route(categories = "outlet", actions = "setting")
  public static final NluHandler outletSetting = new SettingOperationsHandler("cn.gardario.setting.outlet", "SETTING_EXEC");

  @Route(categories = "curtain", actions = "setting")
  public static final NluHandler curtainSetting = new SettingOperationsHandler("cn.gardario.setting.curtain", "SETTING_EXEC");

  /**
   * A field here without Route, or one that is not public static final, would be skipped by
   * indexRoutes.
   */
  @Route(categories = "fan", actions = "setting")
  public static final NluHandler fanSetting = new SettingOperationsHandler("cn.gardario.setting.fan", "SETTING_EXEC");
}
