/*
 * Base for commands registered under CmdType.RESUME. Each has a priority, 0 by default, and a
 * check that tells whether it should handle the resume.
 */
package com.altemex.sim.cmd.base;

public abstract class ResumeBaseCmd<A> extends CmdBase<A> implements Comparable<ResumeBaseCmd<A>> {

    protected int mPriority = 0;

    public ResumeBaseCmd() {
        super(CmdType.RESUME);
    }

    /**
     * 获取cmd  在RESUME 组中的优先级，数值越大优先级越高
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 判断是否Resume上一页场景
     */
    protected abstract boolean isHandleCmd();

    @Override
    public int compareTo(ResumeBaseCmd<A> o) {
        int thisPriority = this.getPriority();
        int oPriority = o.getPriority();
        // Higher priority sorts first, so with priorities 5 and 1 the command with 5 comes before
        // the one with 1.
        return thisPriority < oPriority ? 1 : (thisPriority == oPriority ? 0 : -1);
    }
}
