/*
 * Abstract base for commands registered under CmdType.ALARM_CANCEL, taking a Boolean argument.
 */
package com.altemex.sim.cmd.alert;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class AlarmCancelBaseCmd extends CmdBase<Boolean> {
    public AlarmCancelBaseCmd() {
        super(CmdType.ALARM_CANCEL);
    }
}
