/*
 * Hook that takes an ASRData and returns a boolean.
 */
package com.altemex.sim.im.nlu;

public interface ICustomNLU {
	public boolean onNLU(ASRData asrData);
}
