/*
 * Abstract base for commands registered under CmdType.REMIND_CANCEL, taking a Boolean argument.
 */
package com.altemex.sim.cmd.alert;

import com.altemex.sim.cmd.base.CmdBase;
import com.altemex.sim.cmd.base.CmdType;

public abstract class RemindCancelBaseCmd extends CmdBase<Boolean> {
    public RemindCancelBaseCmd() {
        super(CmdType.REMIND_CANCEL);
    }
}
