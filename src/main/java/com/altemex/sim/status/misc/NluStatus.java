/*
 * Sends a recognition result to NluDispatcher and forwards the answer to SceneManager. handle
 * registers the listener and then requests understanding; each result or error callback
 * unregisters it again. The interrupted flag from BaseStatus decides whether an Action or
 * SceneRequest is dispatched. No success or fail type is set here.
 */
package com.altemex.sim.status.misc;

import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.e.operator.SceneManager;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.nlu.NluDispatcher;
import com.altemex.sim.nlu.NluListener;
import com.altemex.sim.status.BaseStatus;
import com.altemex.sim.status.StatusType;

/**
 * 语义理解状态
 */
public class NluStatus extends BaseStatus {
	
	private NluListener nluListener;
	
	/**
	 * Despite the field name, this holds the SceneManager, which receives the dispatched actions
	 * and requests.
	 */
	private SceneManager nluDispatcher;
	
	public NluStatus() {
		super(StatusType.NLU);
		nluListener = new NluResultListener();
		nluDispatcher = SceneManager.getInstance();
	}

	@Override
	public void handle(Object...data) {
		// data[0] must be an AsrResult, such as the one AsrStatus sends on success.
		AsrResult result = (AsrResult)data[0];
		// Registering first means a reply delivered during handleNlu still reaches the listener.
		NluDispatcher.getInstance().addListener(nluListener);
		NluDispatcher.getInstance().handleNlu(result);
	}
	
	private class NluResultListener implements NluListener{

		@Override
		public void onResult(Action result) {
			NluDispatcher.getInstance().removeListener(nluListener);
			if (!interrupted) {
				nluDispatcher.dispatchAction(result);
			}
			// The flag is cleared after every reply, so one interrupt suppresses only the next
			// result.
			interrupted = false;
		}

		@Override
		public void onResult(SceneRequest req) {
			NluDispatcher.getInstance().removeListener(nluListener);
			if (!interrupted) {
				nluDispatcher.dispatchRequest(req);
			}
			interrupted = false;
		}

		@Override
		public void onError(String text) {
			NluDispatcher.getInstance().removeListener(nluListener);
			// Errors dispatch nothing and only clear the flag.
			interrupted = false;
		}

		/**
		 * onFinish leaves the listener registered and the flag unchanged.
		 */
		@Override
		public void onFinish() {
			
		}
		
	}
}
