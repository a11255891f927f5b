/*
 * Carries an operator, an operand text and an optional percent or time value for an action. The
 * DeviceControlInfo constructor copies these from the control info, and the getters return them
 * unchanged.
 */
package com.altemex.sim.action;

import com.altemex.sim.http.agent.DeviceControlInfo;

public class ActionInfor extends ActionBase {
	private String operands;
	private String operandText;
	private String percentValue;

	public ActionInfor() {

	}

	public ActionInfor(String operator,String operand) {

		this.operandText = operand;
		this.operands = operator;
	}

	public ActionInfor(DeviceControlInfo info) {

		this.operandText = info.getOperands();
		this.operands = info.getOperator();
		
		if(info.getValue() instanceof String) {
			this.percentValue = info.getValue();
		}
		// The time is used only when value was not a String, because percentValue is still null
		// then. A null value also fails the instanceof test, so the time is used in that case too.
		if(info.getTime() instanceof String && percentValue ==null) {
			this.percentValue = info.getTime();
		}
	}

	public String getOperator() {
		return operands;
	}

	public String getOperands() {
		return operandText;
	}

	public String getPercentValue() {
		return percentValue;
	}

	@Override
	public String toString() {
		return "ActionInfor [operator=" + operands
				+ ", operands=" + operandText + ", percentValue="
				+ percentValue + "]";
	}

}
