/*
 * Abstract base for commands registered under CmdType.ALERT_CREATE, taking an AlertData argument
 * in excute.
 */
package com.altemex.sim.cmd.alert;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.im.alert.AlertData;

public abstract class AlertCreateBaseCmd extends CmdBase<AlertData> {
    public AlertCreateBaseCmd() {
        super(CmdType.ALERT_CREATE);
    }
}
