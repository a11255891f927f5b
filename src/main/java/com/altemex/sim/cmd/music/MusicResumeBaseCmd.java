/*
 * Generic resume base that sets mPriority to 1, while AlertResumeCmd uses 2.
 */
package com.altemex.sim.cmd.music;

import com.altemex.sim.cmd.base.ResumeBaseCmd;

public abstract class MusicResumeBaseCmd<A> extends ResumeBaseCmd<A> {
	public MusicResumeBaseCmd() {
		mPriority = 1;
	}
}
