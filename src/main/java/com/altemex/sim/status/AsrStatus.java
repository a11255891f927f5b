/*
 * Base state that runs one speech-recognition pass and turns its outcome into the success or fail
 * transition. handle stops any running recognition, attaches the state's single listener and
 * starts a new pass; the listener removes itself when a result, a final result or an end arrives.
 * Subclasses change behaviour through continuous and maxAlternatives, which they set after this
 * constructor has run.
 */
package com.altemex.sim.status;

import com.altemex.sim.asr.AsrListener;
import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.asr.control.WakeUpAndAsrUtil;

public class AsrStatus extends BaseStatus {
	
	private AsrListener asrListener;
	
	protected boolean continuous;
	
	protected int maxAlternatives;
	
	public AsrStatus(StatusType type) {
		super(type);
		stateType = StatusType.ASR;
		initialize();
	}
	
	private void initialize() {
		continuous = false;
		// The value -1 only matters when a subclass turns continuous on, because that is the only
		// case where it is copied into the result.
		maxAlternatives = -1;
		asrListener = new RecognitionListener();
	}

	@Override
	public void handle(Object...data) {
		// continuous is passed as the direct-result mode before any listener is attached or
		// recognition is started.
		WakeUpAndAsrUtil.getInstance().setDirectResultMode(continuous);
		// Stopping first ends a pass left running by an earlier state before this state's listener
		// is attached.
		WakeUpAndAsrUtil.getInstance().stopRecognition();
		WakeUpAndAsrUtil.getInstance().addListener(asrListener);
		WakeUpAndAsrUtil.getInstance().startRecognition("ssb");
		
	}
	
	private class RecognitionListener implements AsrListener {

		@Override
		public void onBegin() {
		}

		@Override
		public void onAsrResult(AsrResult result) {
			WakeUpAndAsrUtil.getInstance().removeListener(asrListener);
			// The state's data, such as the TaskInfo stored by AlarmAsrCreateStatus, rides on the
			// result to the next state.
			result.setPayload(getData());
			if (continuous) {
				// With continuous on, the index is overwritten. For example, AlarmAsrCreateStatus
				// sets 3 here, and otherwise the index is left as produced.
				result.setIndex(maxAlternatives);
			}
			sendSuccess(result);
		}

		@Override
		public void onVolume(int volume) {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onEnd() {
			WakeUpAndAsrUtil.getInstance().removeListener(asrListener);
		}

		@Override
		public void onFinalResult(AsrResult result) {
			WakeUpAndAsrUtil.getInstance().removeListener(asrListener);
			// A final result is routed to the fail type, not the success type.
			sendFail(result);
		}
	}
	
	@Override
	public void interrupt() {
		super.interrupt();
		// Detaching on interrupt keeps later recognition callbacks from sending transitions out of
		// a state that is no longer active.
		WakeUpAndAsrUtil.getInstance().removeListener(asrListener);
	}
}
