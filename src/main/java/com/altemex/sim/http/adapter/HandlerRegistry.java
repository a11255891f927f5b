/*
 * Wires up NLU dispatch. indexRoutes fills the key-to-handler map from annotated fields of the
 * route classes, and registerAdapters installs the Eclipse adapters that turn results and handlers
 * into agent data. The fill methods seed the fun-style and excluded-service lists that findHandler
 * consults, while buildAnswer and pickStyle serve ANSWER handling during dispatch.
 */
package com.altemex.sim.http.adapter;

import android.content.Context;

import com.altemex.nlu.scheme.AudioResult;
import com.altemex.nlu.scheme.General;
import com.altemex.nlu.scheme.MusicResult;
import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.http.agent.AlarmAction;
import com.altemex.sim.http.agent.InfoContent;
import com.altemex.sim.http.support.adapter.HandlerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** 用于加载处理器。 */
final class HandlerRegistry {
  /**
   * Only these classes are scanned; a route class missing from this array is never indexed.
   */
  static final Class[] routeHolders = {
      AudioRoutes.class,
      GeneralRoutes.class,
      MusicSearchActions.class,
      SettingActions.class,
      SettingRoutes.class
  };

  /**
   * 建立事件类型与处理器的映射表。
   *
   * @param map 处理器分类对象。
   */
  static void indexRoutes(Map<String, NluHandler> map) {
    for (Class routeHolder : routeHolders) {
      // getFields returns only public fields, including inherited ones; the modifier check then
      // drops instance and non-final fields.
      for (Field field : routeHolder.getFields()) {
        if (!isPublicStaticFinal(field)) continue;
        NluHandler.Route route = field.getAnnotation(NluHandler.Route.class);
        if (null == route) continue;
        try {
          // The field is static, so get(null) returns the single shared handler instance that
          // every route on this field configures.
          NluHandler handler = (NluHandler) field.get(null);
          // Each pass overwrites category and type on the same handler, so the last pair wins
          // while the key, built from service and code only, stays the same; for example,
          // categories {a, b} with actions {x} leave category b and type x.
          for (String category : route.categories()) {
            for (String type : route.actions()) {
              handler.setCategory(category);
              handler.setType(type);
              // A later field with the same service and code replaces the earlier handler in the
              // map.
              map.put(handler.getKey(), handler);
            }
          }
        } catch (IllegalAccessException ignored) {
        }
      }
    }
  }

  static boolean isPublicStaticFinal(Field field) {
    int modifiers = field.getModifiers();
    return Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
  }

  static void registerAdapters(Context context) {
    // The default adapter manager is process-wide, so these registrations serve every getAdapter
    // call made by MusicHandler and AudioHandler.
    org.eclipse.core.runtime.IAdapterManager registry = org.eclipse.core.internal.runtime.AdapterManager.getDefault();
    MusicResultAdapter musicResultAdapter = new MusicResultAdapter();
    AudioResultAdapter audioResultAdapter = new AudioResultAdapter();
    NluServiceAdapter nluServiceAdapter = new NluServiceAdapter(context);
    HandlerAdapter handlerAdapter = new HandlerAdapter();
    MusicSearchAdapter musicSearchAdapter = new MusicSearchAdapter();

    // Each result adapter is registered for both the result and its nested Music type, so whole
    // results and single tracks can both be adapted.
    registry.registerAdapters(musicResultAdapter, MusicResult.class);
    registry.registerAdapters(musicResultAdapter, MusicResult.Music.class);
    registry.registerAdapters(audioResultAdapter, AudioResult.class);
    registry.registerAdapters(audioResultAdapter, AudioResult.Music.class);
    // Registering for NluHandler is what lets toIntentAgent adapt the handler itself.
    registry.registerAdapters(musicSearchAdapter, NluHandler.class);
    registry.registerAdapters(musicSearchAdapter, MusicRequest.class);
    registry.registerAdapters(nluServiceAdapter, NLU.class);
    registry.registerAdapters(handlerAdapter, AlarmAction.class);
  }

  /**
   * 建立回答类消息。
   *
   * @param nlu     NLU结果对象。
   * @param handler 当前处理器。
   * @return 建立的{@code InfoContent}。
   */
  static InfoContent buildAnswer(NLU nlu, NluHandler handler) {
    InfoContent info = new InfoContent();
    // The time is the dispatch timestamp in epoch milliseconds as decimal text; outside dispatch
    // it is 0, because reset clears it.
    info.setTime(String.valueOf(handler.getTimestamp()));
    info.setContent(nlu.getGeneral().getText());
    return info;
  }

  /**
   * 从指定的{@code NLU}结果中挑选语音合成风格。
   *
   * @param general NLU结果中的general字段。
   * @param styles  要处理的语音合成风格集。
   * @return 选中的合成风格。
   */
  static String pickStyle(General general, List<String> styles) {
    // Falls back to "chat" for a null general or an unlisted style; for example, with the fun
    // styles filled, "joy" gives "joy" and "news" gives "chat".
    String result = "chat";
    if (general == null) return result;
    String style = general.getStyle();
    if (styles.contains(style)) result = style;
    return result;
  }

  /** 添加有趣类型。*/
  static void fillFunStyles(List<String> styles) {
    // The list must be filled before dispatch, or pickStyle always returns "chat".
    styles.add("joy");
    styles.add("story");
    styles.add("tongueTwister");
    styles.add("shunkouliu");
    styles.add("yellowjoke");
    styles.add("brainTeasers");
  }

  static void fillExcludedServices(List<String> services) {
    // For ANSWER codes from these services, findHandler keeps the routed category and action and
    // creates no fallback handler when none is routed.
    services.add("cn.gardario.calculator");
    services.add("cn.gardario.calendar");
    // Their answers keep the chat/alarm and chat/reminder routes that e/operator/AlarmHandler reads.
    services.add("cn.gardario.alarm");
    services.add("cn.gardario.reminder");
  }
}
