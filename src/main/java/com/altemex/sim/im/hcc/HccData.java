/*
 * Carries one result of rule or NLU analysis to its listeners: the command text, the raw NLU
 * string and a float score. It has getters, setters and a toString that prints all three fields.
 */
package com.altemex.sim.im.hcc;

public class HccData {
	private String cmdText;//规则完成时候抛出的text
	private String originalNLU;//nlu返回的原始json串
	private float score;//规则或者nlu模块的斜率差值
	
	public HccData(String cmdText, String originalNLU, float score) {
		super();
		this.cmdText = cmdText;
		this.originalNLU = originalNLU;
		this.score = score;
	}
	/**
	 * Leaves score at the float default of 0.0f.
	 */
	public HccData(String cmdText, String originalNLU) {
		super();
		this.cmdText = cmdText;
		this.originalNLU = originalNLU;
	}
	public String getOriginalNLU() {
		return originalNLU;
	}
	public void setOriginalNLU(String originalNLU) {
		this.originalNLU = originalNLU;
	}
	public String getCmdText() {
		return cmdText;
	}
	public void setCmdText(String cmdText) {
		this.cmdText = cmdText;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	@Override
	public String toString() {
		return "HccData [cmdText=" + cmdText + ", originalNLU=" + originalNLU
				+ ", score=" + score + "]";
	}
}
