/*
 * RESUME group that keeps its commands sorted by descending priority and runs only the first one
 * whose isHandleCmd returns true.
 */
package com.altemex.sim.cmd.base;

import com.altemex.sim.util.Logger2;

import java.util.Collections;

public class ResumeCmdGroup extends CmdGroupBase<ResumeBaseCmd<Void>> {

    public ResumeCmdGroup() {
        super(CmdType.RESUME);
    }

    @Override
    public void addCmd(ResumeBaseCmd<Void> cmd) {
        super.addCmd(cmd);
        // Re-sorting after every add keeps the list highest-priority first, and the early return
        // in excute depends on that order.
        Collections.sort(mCmdGroup);
    }

    /**
     * 取优先级最高的且返回Resume上一页场景为true 的Cmd.执行
     *
     * @param args：参数
     */
    @Override
    public void excute(Void args) {
        for (ResumeBaseCmd cmd : mCmdGroup) {

            if (cmd.isHandleCmd()) {
                cmd.excute(args);
                Logger2.info(TAG, "cmdgroup : " + mType + " ; cmd :" + cmd);
                return;
            }
        }
    }
}
