/*
 * Hands delivered alerts to AlertManager for playback and moves to wake-up only when AlertManager
 * fires the registered callback.
 */
package com.altemex.sim.status.alarm;

import com.altemex.sim.bridge.AlertManager;
import com.altemex.sim.executor.TaskExecutor.TaskCallback;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

import java.util.List;

/**
 *
 * @描述: [通知下发后通知状态管理下达播报命令]
 *
 */
public class AlertActivatedStatus extends BaseStatus {

    /**
     * Success (moving to wake-up) is sent only when AlertManager calls back, never from handle.
     */
    private TaskCallback alertCallback = new TaskCallback() {
        
        @Override
        public void onCallBack() {
            sendSuccess();
        }
    };

    public AlertActivatedStatus() {
        super(StatusType.ALERT_ACTIVATED);
        setSuccessType(StatusType.WAKE_UP);
        // stateType marks this state as a speech-playback kind, while its own type stays
        // ALERT_ACTIVATED.
        stateType = StatusType.TTS;
        // The callback is registered once per instance in the constructor, not on each handle
        // call.
        AlertManager.getInstance().addTask(alertCallback);
    }

    @Override
    public void handle(Object... data) {
        // Null data, no arguments or an empty list do nothing at all, so handle itself never
        // causes a transition.
        if(data != null && data.length > 0){
            // The raw List is passed through without checking its element types.
            List alertsList = (List)data[0];
            if(alertsList.size() > 0){
                AlertManager.getInstance().dispatchAlerts(alertsList);
            }
        }
    }
}
