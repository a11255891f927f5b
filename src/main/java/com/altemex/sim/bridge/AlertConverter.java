package com.altemex.sim.bridge;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.im.alert.AlertType;

public class AlertConverter {
    /**
     * A null action gives null. The result must be an AgentTrigger. Domain 16 (alarm) maps to ALARM
     * and any other domain to REMINDER. The action name becomes the task id.
     */
    public static AlertData toAlertData(Action action) {
        if (action == null) {
            return null;
        }
        AgentTrigger trigger = (AgentTrigger) action.getResult();
        AlertData event = new AlertData();
        event.setTaskId(action.getActionName());
        event.setContent(trigger.getContent());
        event.setTriggerTime(trigger.getTriggerTime());
        if (action.getActionDomain().domain == 16) {
            event.setType(AlertType.ALARM);
        } else {
            event.setType(AlertType.REMINDER);
        }
        return event;
    }
}
