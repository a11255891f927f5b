/*
 * Runs the alert-creation command with the AlertData it receives; its success type points back to
 * wake-up.
 */
package com.altemex.sim.status.alarm;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.TtsStatus;

/**
 * 执行创建提醒命令的状态
 * <br/>
 * 成功 --> 唤醒
 *
 */
public final class AlarmCreateStatus extends TtsStatus {

	public AlarmCreateStatus() {
        super(null, StatusType.ALARM_CREATE);
        setSuccessType(StatusType.WAKE_UP);
        setFailType(StatusType.MUSIC_TTS_EXCEPTION);
    }
    
    @Override
    public void handle(Object...data) {
        // data[0] must be an AlertData. handle neither plays speech nor sends a transition itself,
        // since it does not call super.handle or sendSuccess.
        AlertData alertData = (AlertData) data[0];
        CmdManager.getInstacne().excuteCmd(CmdType.ALERT_CREATE, alertData);
    }
}
