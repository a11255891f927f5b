/*
 * Player callbacks: subclasses must implement onPlayEnd and onError, while the other callbacks
 * default to doing nothing.
 */
package com.altemex.sim.player;

import com.altemex.sim.asr.AsrError;

/**
 * 播放的回调
 *
 */

public abstract class PlayerListener {
    // 播放器缓冲完毕
    public void onBufferReady(){}
    // 开始播放
    public void onPlayStart(){}
    // 播放结束回调来自本地播放接口和本地播放，TTS本地合成播放完后也会回调该接口。
    public abstract void onPlayEnd();
    // 出错回调
    public abstract void onError(AsrError error);
    public void onPlayStop(){}
}
