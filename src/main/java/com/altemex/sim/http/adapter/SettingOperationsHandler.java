/*
 * Builds a DeviceControlInfo from the first operation of an extended setting intent. A
 * source-selection operand is rewritten into a local-play command; otherwise every operation field
 * is copied. Any exception, such as an empty operation list or a null intent, falls back to the
 * base handler.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;
import com.altemex.nlu.scheme.SettingExtIntent;
import com.altemex.nlu.scheme.SettingIntent;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.DeviceControlInfo;

public class SettingOperationsHandler extends NluHandler<SettingExtIntent, Result.NullResult> {
  SettingOperationsHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<SettingExtIntent, Result.NullResult> nlu) {
    try {
      // Only the first operation is used; get(0) on an empty list throws and lands in the catch.
      SettingIntent intent = nlu.getSemantic().getIntent().getOperations().get(0);
      DeviceControlInfo control = new DeviceControlInfo();
      // For example, operands ATTR_SOURCE with value SOURCE_LOCAL gives operator ACT_PLAY_LOCAL
      // and operands OBJ_MEDIA_PLAYER; any other value leaves operands unset.
      if ("ATTR_SOURCE".equals(intent.getOperands())) {
        control.setOperator("ACT_PLAY_LOCAL");
        if ("SOURCE_LOCAL".equals(intent.getValue())) {
          control.setOperands("OBJ_MEDIA_PLAYER");
        }
      }
      // After the source rewrite the operator is non-null, so this copy is skipped and only the
      // rewritten fields are returned.
      if (control.getOperator() == null && control.getConfirm() == null) {
        control.setConfirm(intent.getConfirm());
        control.setOperator(intent.getOperator());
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
      }
      return control;
    } catch (Exception e) {
      // For these setting codes the base handle returns AgentResult.EMPTY, since only ANSWER
      // produces text.
      return super.handle(nlu);
    }
  }
}
