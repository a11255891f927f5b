/*
 * Command that holds a list of child commands under one group type. When executed, it runs every
 * child in insertion order with a null argument and logs each one after it runs.
 */
package com.altemex.sim.cmd.base;

import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CmdGroupBase<C extends Cmd<Void, Void>> extends CmdBase<Void> {
    protected List<C> mCmdGroup;
    protected static final String TAG = "CmdManager";

    public CmdGroupBase(CmdType type) {
        super(type);
        mCmdGroup = new ArrayList<>();
    }


    /**
     * Null commands and commands already in the list, judged by equals, are ignored.
     */
    public void addCmd(C cmd) {
        if (cmd == null) return;
        if (!mCmdGroup.contains(cmd)) {
            mCmdGroup.add(cmd);
        }
    }

    @Override
    public void excute(Void args) {
        for (Cmd cmd : mCmdGroup) {
            cmd.excute(args);
            Logger2.info(TAG, "cmdgroup : " + mType + " ; cmd :" + cmd.getType());
        }
    }
}
