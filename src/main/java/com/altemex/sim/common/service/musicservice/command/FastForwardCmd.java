/*
 * Turns an "H:M:S" string into milliseconds and fast-forwards the shared MusicPlayUtils player by
 * that amount; null moves by 0.
 */
package com.altemex.sim.common.service.musicservice.command;

import com.altemex.sim.cmd.music.MusicFastForwardBaseCmd;
import com.altemex.sim.common.service.musicservice.MusicPlayUtils;

public class FastForwardCmd extends MusicFastForwardBaseCmd {

	public void seekForward(String time) {
		int seconds = 0;
		if (time != null) {
			String[] times = time.split(":");
			int hour = Integer.valueOf(times[0]);
			int minute = Integer.valueOf(times[1]);
			int second = Integer.valueOf(times[2]);
			// For example, "1:0:5" gives (3600+0+5)*1000 = 3605000 ms.
			seconds = (hour * 3600 + minute * 60 + second) * 1000;
		}
		MusicPlayUtils.getInstance().fastForward(seconds);
	}

	@Override
	public void excute(String o) {
		seekForward(o);
	}

}
