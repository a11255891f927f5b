/*
 * Turns an alarm NLU result into an alarm trigger. For ALARM_SET it copies the intent's repeat
 * rule, date and time into an AlarmAction and returns it as an AgentTrigger; any other code falls
 * back to the base handler's answer text or empty result.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.AlarmIntent;
import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.http.agent.AlarmAction;

class AlarmHandler extends NluHandler<AlarmIntent, Result.NullResult> {
  /**
   * 构有处理器。
   *
   * @param service NLU结果服务名。
   * @param code    NLU状态码。
   */
  AlarmHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<AlarmIntent, Result.NullResult> nlu) {
    if (code.equals("ALARM_SET")) {
      AlarmIntent intent = nlu.getSemantic().getIntent();
      AlarmAction alarm = new AlarmAction();
      alarm.setRepeat(intent.getRepeatDate().toLowerCase());
      // Start and end get the same "date time" string, so date D and time T give "D T" for both.
      alarm.setStartTime(intent.getDate() + " " + intent.getTime());
      alarm.setEndTime(intent.getDate() + " " + intent.getTime());
      alarm.setRingtone("");
      alarm.setVibration("");
      // getReply is only set while dispatch runs, so handle must be called through dispatch or
      // this dereference fails.
      getReply().setTag("time");
      return alarm.as(AgentTrigger.class);
    } else return super.handle(nlu);
  }
}
