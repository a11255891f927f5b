package com.altemex.sim.im.alert;

/**
 * SDK维护的提醒闹钟数据发生变化，回调该接口
 */
public interface AlertListener {
    /**
     * SDK维护的提醒闹钟数据发生变化，回调该接口
     */
    void onDataChanged();
}
