/*
 * Contract for a voice-message service: playback and recording state queries, setting and reading
 * a listener, and listing, deleting by id or clearing stored messages.
 */
package com.altemex.sim.im.message;

import com.altemex.sim.common.service.voice.VoiceMessage;
import com.altemex.sim.im.IService;

import java.util.List;

public interface IVoiceMessageService extends IService {

	boolean hasVoiceMessage();
	
	public boolean isVoiceMsgPlaying();
	
	public boolean isVoiceMsgRecording();
	
	public void setVoiceMessageListener(VoiceMessageListener listener);
	
	public VoiceMessageListener getVoiceMessageListener();
	
	public boolean shouldWakeUp();

	public List<VoiceMessage> getAllVoiceMsg();

	public boolean deleteVoiceMsg(int voiceMsgId);

	public boolean clearAllVoiceMsg();
	

}
