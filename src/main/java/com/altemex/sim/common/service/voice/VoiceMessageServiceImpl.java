/*
 * Implements IVoiceMessageService as a thin layer over VoiceMessageManager and VoiceMessageDao,
 * fetching both singletons on each call. Delete and clear operations recompute the unplayed flag
 * from the database and notify the listener only on success. getCmdsForRegister supplies the six
 * voice-message commands for registration.
 */
package com.altemex.sim.common.service.voice;

import android.content.Context;

import com.altemex.sim.cmd.base.Cmd;
import com.altemex.sim.common.service.voicemsg.cmd.PlayCmd;
import com.altemex.sim.common.service.voicemsg.cmd.PlayNextCmd;
import com.altemex.sim.common.service.voicemsg.cmd.PlayPreCmd;
import com.altemex.sim.common.service.voicemsg.cmd.RecordCmd;
import com.altemex.sim.common.service.voicemsg.cmd.StopPlayCmd;
import com.altemex.sim.common.service.voicemsg.cmd.StopRecordCmd;
import com.altemex.sim.im.message.IVoiceMessageService;
import com.altemex.sim.im.message.VoiceMessageListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceMessageServiceImpl implements IVoiceMessageService {

	/**
	 * Nothing to set up here; both singletons are created lazily on first use.
	 */
	@Override
	public void onStart(Context context) {

	}

	@Override
	public void onDestory() {
		// Drops both singletons; later calls through this service rebuild them on demand.
		VoiceMessageManager.getInstance().release();
		VoiceMessageDao.getInstance().release();
	}

	@Override
	public boolean hasVoiceMessage() {
		return VoiceMessageManager.getInstance().hasVoiceMessageFlag();
	}

	@Override
	public void setVoiceMessageListener(VoiceMessageListener listener) {
		VoiceMessageManager.getInstance().setListener(listener);
	}

	@Override
	public boolean isVoiceMsgPlaying() {
		return VoiceMessageManager.getInstance().isPlaying();
	}

	@Override
	public boolean isVoiceMsgRecording() {
		return VoiceMessageManager.getInstance().isRecording();
	}

	@Override
	public boolean shouldWakeUp() {
		return VoiceMessageManager.getInstance().shouldWakeUp();
	}

	@Override
	public List<VoiceMessage> getAllVoiceMsg() {
		return VoiceMessageDao.getInstance().getAll();
	}

	@Override
	public boolean deleteVoiceMsg(int id) {
		boolean result = VoiceMessageDao.getInstance().delete(id);
		// Recomputed from the database, because the deleted message may have been the last
		// unplayed one.
		VoiceMessageManager.getInstance().setHasVoiceMessage(
				VoiceMessageDao.getInstance().hasUnplayed());
		VoiceMessageListener listener = VoiceMessageManager.getInstance().getListener();
		// The listener is told only when a row was actually removed; a null listener is skipped.
		if (result && listener != null) {
			listener.onVoiceMsgDelete();
		}
		return result;
	}
	@Override
	public List<Cmd> getCmdsForRegister() {
	    // Each call builds new command instances.
	    List <Cmd>list = new ArrayList<Cmd>();
	    list.add(new PlayCmd());
	    list.add(new RecordCmd());
	    list.add(new StopPlayCmd());
	    list.add(new StopRecordCmd());
	    list.add(new PlayNextCmd());
	    list.add(new PlayPreCmd());
	    return list;
	}
	@Override
	public boolean clearAllVoiceMsg() {
		// The result comes from the recording directory removal, so whether the listener is
		// notified also depends on that.
		boolean result = VoiceMessageDao.getInstance().clearAll();
		VoiceMessageManager.getInstance().setHasVoiceMessage(
				VoiceMessageDao.getInstance().hasUnplayed());
		VoiceMessageListener listener = VoiceMessageManager.getInstance().getListener();
		if (result && listener != null) {
			listener.onVoiceMsgDelete();
		}
		return result;
	}
	@Override
	public VoiceMessageListener getVoiceMessageListener() {
		return VoiceMessageManager.getInstance().getListener();
	}

	
	
}
