/*
 * One time-list entry: a time plus optional tip text, null when absent.
 */
package com.altemex.sim.common.service.alartservice.trigger;

public class TListUnit {
    public long time;
    public String tips = null;
    
    @Override
    public String toString() {
        return "TLISTUnit [mTime=" + time + ", mTips=" + tips + "]";
    }

}
