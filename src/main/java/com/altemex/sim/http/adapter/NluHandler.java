package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.Intent;
import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.InfoContent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NLU处理器。
 *
 * @param <I> 语义结果业务数据类型。
 * @param <R> 语义结果返回数据类型。
 */
class NluHandler<I extends Intent, R extends Result> {
  /** 用于按类别缓存NLU处理器。 */
  static final Map<String, NluHandler> handlers = new HashMap<>(32);
  /** 可选的 fun 类合成风格。 */
  static final List<String> funStyles = new ArrayList<>(10);
  /** 需要排除的服务。 */
  static final List<String> excludedServices = new ArrayList<>(5);

  /** NLU服务名。 */
  final String service;
  /** 请求的状态码。 */
  final String code;

  /** 动作类别。 */
  private String category;
  /** 动作类型。 */
  private String type;
  /** 处理响应对象。 */
  private ServiceInfoImpl reply;
  /** 当前 NLU 数据对象。 */
  private NLU nlu;
  /** 当前分发时间戳。 */
  private long timestamp;

  /**
   * 构有处理器。
   *
   * @param service NLU结果服务名。
   * @param code    NLU状态码。
   */
  NluHandler(String service, String code) {
    this.service = service;
    this.code = code;
  }

  /**
   * 设置动作类别。
   *
   * @param category 动作类别。
   * @return 当前处理器，以支持调用连接。
   */
  final NluHandler setCategory(String category) {
    this.category = category;
    return this;
  }

  /**
   * 设置动作类型。
   *
   * @param type 动作类型。
   * @return 当前处理器，以支持调用连接。
   */
  final NluHandler setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * 计算当前处理器的唯一标识。
   *
   * @return 唯一标识。
   */
  final String getKey() {
    // Must produce the same format as keyOf, or a registered handler is never found. Example:
    // service "s" and code "ANSWER" give "s%ANSWER".
    return service + '%' + code;
  }

  /**
   * 检查当前服务是否为媒体类服务。
   *
   * @return 返回 {@code true} 表示为媒体类服务。
   */
  final boolean isMediaService() {
    return service.equals("cn.gardario.music") || service.equals("cn.gardario.audio");
  }

  /** @return 当前处理响应的对象。 */
  final ServiceInfoImpl getReply() {
    return reply;
  }

  /** @return 当前处理请求的 NLU 结果对象。 */
  final NLU getNlu() {
    return nlu;
  }

  /** @return 当前分发时间戳。 */
  final long getTimestamp() {
    return timestamp;
  }

  /** 释放当前处理资源。 */
  final void reset() {
    // Called from dispatch's finally block. Outside a dispatch, getReply and getNlu return null
    // and getTimestamp returns 0.
    reply = null;
    nlu = null;
    timestamp = 0;
  }

  /**
   * 建立默认命令对象。
   *
   * @return 命令{@code ActionDomain}。
   */
  final ActionDomain buildCommand() {
    return createCommand(category, type);
  }

  /**
   * 生成指定 NLU 语义结果的动作描述对象。
   *
   * @param nlu 建立命令数据的基础数据对象。
   * @return 命令结果对象。
   */
  AgentResult handle(NLU<I, R> nlu) {
    // Only ANSWER results get an answer text here. Every other code yields AgentResult.EMPTY,
    // which is also the result of subclasses that fall back to this method.
    if (code.equals("ANSWER")) {
      InfoContent info = HandlerRegistry.buildAnswer(nlu, this);
      // The error service always answers with this fixed fallback text instead of the general
      // text.
      if (service.equals("cn.gardario.error")) {
        info.setContent("真心听不懂，请您换个试试吧");
      }
      return info;
    }
    return AgentResult.EMPTY;
  }

  /**
   * 建立命令数据对象。
   *
   * @param category 命令分类。
   * @param type     命令类型。
   * @return 新建的命令数据{@code ActionDomain}。
   */
  static ActionDomain createCommand(String category, String type) {
    return new ActionDomain.Builder().domain(category).action(type).build();
  }

  /**
   * 指定 NLU 结果对象，建立服务调度键名。
   *
   * @param nlu NLU 结果对象。
   * @return 按 NLU 数据标识的服务分发键名。
   */
  static String keyOf(NLU nlu) {
    // Must stay in the same "service%code" format as getKey.
    return nlu.getService() + '%' + nlu.getCode();
  }

  /**
   * 按指定的NLU服务对象获取对应的业务处理器。
   *
   * @param nlu 要获取处理器的NLU服务对象。
   * @return 与NLU服务绑定的{@code NluHandler}，如果没有特别指定的处理器，则返回{@code null}。
   */
  static NluHandler findHandler(NLU nlu) {
    NluHandler handler = handlers.get(keyOf(nlu));
    // An ANSWER result from a service not in excludedServices always gets a handler. An
    // unregistered service gets a new notify/chat handler. A registered one has its shared
    // category overwritten with the picked style, and that value stays for later dispatches.
    if (nlu.getCode().equals("ANSWER") && !excludedServices.contains(nlu.getService())) {
      if (handler == null) {
        handler = new NluHandler(nlu.getService(), "ANSWER");
        handler.setCategory("notify");
        handler.setType("chat");
      } else {
        handler.setCategory(HandlerRegistry.pickStyle(nlu.getGeneral(), funStyles));
        handler.setType("chat");
      }
    }
    return handler;
  }

  /**
   * 为服务分发指定的NLU结果，将返回该NLU生成的动作描述对象。
   *
   * @param nlu       NLU对象。
   * @param sessionId 当前请求的会话标识。
   * @return 生成的动作描述对象。
   */
  static ServiceInfoImpl dispatch(NLU nlu, String sessionId) {
    NluHandler handler = findHandler(nlu);
    // No registered handler and not an ANSWER result: the caller gets null.
    if (handler == null) return null;
    try {
      ServiceInfoImpl reply = new ServiceInfoImpl();
      // These must be set before buildCommand and handle run, because handlers read them through
      // getReply and getTimestamp.
      handler.reply = reply;
      handler.nlu = nlu;
      handler.timestamp = System.currentTimeMillis();
      reply.setSummary(nlu.getText());
      reply.setDescription(String.valueOf(nlu.getResponseCode()));
      // Example: session "abc" with timestamp 1234 gives the name "S-abc1234".
      reply.setName("S-" + sessionId + handler.timestamp);
      reply.setExtra(sessionId);
      // The detail is set before handle, so a handler may replace it. SettingHandler does this for
      // intents it cannot understand.
      reply.setDetail(handler.buildCommand());
      reply.setSource(handler.handle(nlu));
      return reply;
    } finally {
      // Runs even if handle throws, so no state from this result stays on the shared handler.
      handler.reset();
    }
  }

  /** NLU处理器路由标注。 */
  @Documented
  @Target(ElementType.FIELD)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Route {
    /** @return 当前处理器处理的数据分类。 */
    String[] categories() default {};

    /** @return 当前处理器处理的数据类型。 */
    String[] actions() default {};
  }
}
