/*
 * Fetches a playlist for a URL and replies with it as MusicData. excute sends the request through
 * HttpService and keeps the result only when its action domain is PLAY_MUSIC. It then converts the
 * MusicInfo with MusicConverter and passes it to response. Because excute is final, subclasses
 * cannot change this flow.
 */
package com.altemex.sim.cmd.music;

import android.text.TextUtils;

import com.altemex.sim.bridge.MusicConverter;
import com.altemex.sim.cmd.base.CmdResponseBase;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.AD;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.MusicInfo;
import com.altemex.sim.http.agent.RequestError;
import com.altemex.sim.httpapi.HttpService;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.im.music.MusicData;
import com.altemex.sim.util.ToastUtil;

public abstract class MusicRequestPlayListBaseCmd extends CmdResponseBase<String, MusicData> {
	public MusicRequestPlayListBaseCmd() {
		super(CmdType.MUSIC_REQUEST_LIST);
	}

	@Override
	public final void excute(String url) {
		// An empty or null URL is answered at once with a null response, and no request is made.
		if (TextUtils.isEmpty(url)) {
			response(null);
			return;
		}

        MusicData musicData = null;
		// When there is no network, or when the domain is not PLAY_MUSIC, the method returns
		// without calling response.
		if (SACNetwork.isNetWorkConnectted()) {
			try {
				Action action = HttpService.createTask(url);
				ActionDomain domain = action.getActionDomain();
				if (AD.PLAY_MUSIC.equals(domain)) {
					// The cast relies on a PLAY_MUSIC action carrying a MusicInfo result.
					musicData = MusicConverter.toMusicData((MusicInfo) (action.getResult()));
                    response(musicData);
				}
			} catch (RequestError e) {
				// A RequestError is shown as a toast with its message, and no response follows in
				// that case.
				ToastUtil.showText(e.getMessage());
			}
		}
	}
}
