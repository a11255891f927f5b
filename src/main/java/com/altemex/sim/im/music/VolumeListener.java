package com.altemex.sim.im.music;

/**
 * 音量变化的接口回调事件
 */
public interface VolumeListener {
	/**
	 * 音量变化
	 *@param curVolume 当前音量大小 音量是0 - maxVolume之间进行调节的
	 *@param maxVolume 当前SDK最大音量的大小
	 *@param percentage curVolume/maxVolume
	 */
	public void onVolumeChanged(Integer curVolume, Integer maxVolume, Float percentage);
}
