package com.altemex.sim.callback;

/**
 * 用来监听开始、结束的回调
 */
public interface StateListener {
    /**
     * 状态变化回调
     *
     * @param isStarted true:start; false:stop
     */
    void onStateChanged(boolean isStarted);
}
