package com.altemex.sim.im.hcc;

/**
 * 经过了规则分析和nlu分析之后返回给上层使用者的回调
 */
public interface HccListener {
	/**
	 * hcc执行完事件后的返回事件
	 */
	public void onHccExcute(HccData result);
}
