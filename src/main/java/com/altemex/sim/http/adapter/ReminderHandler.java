/*
 * Turns a REMINDER_SET result into an alarm trigger. Its start, end and date-time all equal the
 * intent's date-time, and its content also serves as the title; other codes get the base answer
 * handling.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.ReminderIntent;
import com.altemex.nlu.scheme.Result;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.http.agent.AlarmAction;

final class ReminderHandler extends NluHandler<ReminderIntent, Result.NullResult> {
  ReminderHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<ReminderIntent, Result.NullResult> nlu) {
    if (code.equals("REMINDER_SET")) {
      ReminderIntent intent = nlu.getSemantic().getIntent();
      AlarmAction alarm = new AlarmAction();
      alarm.setDateTime(intent.getDateTime());
      alarm.setContent(intent.getContent());
      // If the repeat type is null, toLowerCase throws, and the exception propagates out of
      // dispatch.
      alarm.setRepeat(intent.getRepeatType().toLowerCase());
      alarm.setTitle(intent.getContent());
      alarm.setStartTime(intent.getDateTime());
      alarm.setEndTime(intent.getDateTime());
      alarm.setRingtone("");
      alarm.setVibration("");
      // The tag is the intent's trigger type, where AlarmHandler uses a fixed "time"; getReply is
      // set only during dispatch.
      getReply().setTag(intent.getTriggerType());
      return alarm.as(AgentTrigger.class);
    } else return super.handle(nlu);
  }
}
