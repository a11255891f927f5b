/*
 * Abstract base for commands registered under CmdType.ALERT_QUERY, taking a String argument.
 */
package com.altemex.sim.cmd.alert;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class AlertQueryBaseCmd extends CmdBase<String> {
    public AlertQueryBaseCmd() {
        super(CmdType.ALERT_QUERY);
    }
}
