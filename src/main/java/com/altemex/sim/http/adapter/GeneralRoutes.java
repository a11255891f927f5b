/*
 * Registers handlers for chat, error, reminder, alarm, stock, weather, calendar and calculator
 * results. indexRoutes stamps each field's category and action onto its handler and stores it
 * under service%code. Plain NluHandler instances only turn the ANSWER code into the NLU text;
 * subclasses add their own output.
 */
package com.altemex.sim.http.adapter;

import com.altemex.sim.http.adapter.NluHandler.Route;

/** 一般通用类处理器。 */
final class GeneralRoutes {
  /**
   * For the error service, the base handle replaces the text with a fixed "cannot understand"
   * message.
   */
  @Route(categories = "notify", actions = "chat")
  public static final NluHandler notifyError = new NluHandler("cn.gardario.error", "ANSWER");
  /**
   * This service is not excluded, so findHandler replaces this category at dispatch with the NLU
   * style if it is a fun style, and with "chat" otherwise.
   */
  @Route(categories = "chat", actions = "chat")
  public static final NluHandler chatAnswer = new NluHandler("cn.gardario.chat", "ANSWER");

  @Route(categories = "reminder", actions = "notify")
  public static final NluHandler reminderSet = new ReminderHandler("cn.gardario.reminder", "REMINDER_SET");
  @Route(categories = "reminder", actions = "chat")
  public static final NluHandler reminderAnswer = new ReminderHandler("cn.gardario.reminder", "ANSWER");
  @Route(categories = "reminder", actions = "remove")
  public static final NluHandler reminderRemove = new ReminderHandler("cn.gardario.reminder", "REMINDER_REMOVE");

  @Route(categories = "alarm", actions = "notify")
  public static final NluHandler alarmSet = new AlarmHandler("cn.gardario.alarm", "ALARM_SET");
  /**
   * With ANSWER, AlarmHandler delegates to the base class and yields the NLU text as InfoContent.
   */
  @Route(categories = "alarm", actions = "chat")
  public static final NluHandler alarmAnswer = new AlarmHandler("cn.gardario.alarm", "ANSWER");

  @Route(categories = "notify", actions = "chat")
  public static final NluHandler stockInfo = new StockHandler("cn.gardario.stock", "STOCK_INFO");

  @Route(categories = "notify", actions = "chat")
  public static final NluHandler weatherForecast = new WeatherHandler("cn.gardario.weather", "FORECAST");

  @Route(categories = "notify", actions = "chat")
  public static final NluHandler calendarAnswer = new NluHandler("cn.gardario.calendar", "ANSWER");
  @Route(categories = "notify", actions = "chat")
  public static final NluHandler calculatorAnswer = new NluHandler("cn.gardario.calculator", "ANSWER");
}
