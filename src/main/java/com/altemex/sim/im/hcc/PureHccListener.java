package com.altemex.sim.im.hcc;

/**
 * 纯hcc回调
 */
public interface PureHccListener{
	/**
	 * 统一在线nlu返回的结果
	 */
	public void onHccNet(HccData data);
	/**
	 * 本地hcc返回的结果
	 */
	public void onHccLocal(HccData data);
}
