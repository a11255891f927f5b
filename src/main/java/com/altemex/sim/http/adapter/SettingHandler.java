/*
 * Turns a device-setting intent into a DeviceControlInfo, or into a fixed "cannot understand"
 * InfoContent when the intent has neither an operator nor a confirm. In that fallback it also
 * replaces the reply's detail with a notify/chat command, overriding the command dispatch set from
 * the route before calling handle.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;
import com.altemex.nlu.scheme.SettingIntent;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.DeviceControlInfo;
import com.altemex.sim.http.agent.InfoContent;

final class SettingHandler extends NluHandler<SettingIntent, Result.NullResult> {
  SettingHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<SettingIntent, Result.NullResult> nlu) {
    SettingIntent intent = nlu.getSemantic().getIntent();
    DeviceControlInfo control = new DeviceControlInfo();
    String operator = intent.getOperator();
    if (operator == null) {
      // Confirm is only used to decide whether the intent was understood, not as the operator's
      // value.
      operator = intent.getConfirm();
    }
    if (operator == null) {
      InfoContent infoContent = new InfoContent();
      infoContent.setTime(String.valueOf(getTimestamp()));
      infoContent.setContent("真心听不懂，请您换个试试吧");
      getReply().setDetail(createCommand("notify", "chat"));
      return infoContent;
    } else {
      // The operator is read again from the intent, so when only confirm is present the output
      // operator stays null.
      operator = intent.getOperator();
      // ACT_CLOSE is reported as ACT_STOP; other operators pass through unchanged.
      if ("ACT_CLOSE".equals(operator)) {
        operator = "ACT_STOP";
      }
      control.setConfirm(intent.getConfirm());
      control.setOperator(operator);
      control.setOperands(intent.getOperands());
      control.setValue(intent.getValue());
      control.setValueDelta(intent.getValueDelta());
      control.setPercentValue(intent.getPercentValue());
      control.setPercentValueDelta(intent.getPercentValueDelta());
      control.setHome(intent.getHome());
      control.setZone(intent.getZone());
      control.setRoom(intent.getRoom());
      control.setTime(intent.getTime());
      control.setTimeDelta(intent.getTimeDelta());
      control.setDevice(intent.getDevice());
      return control;
    }
  }
}
