/*
 * Lazily created singleton that routes Actions and SceneRequests through two ordered handler
 * lists. Each dispatch is posted to the main thread. There, handlers whose scene type is supported
 * are tried in order until one returns true. The manager registers with EventHub so that a destroy
 * event clears both lists and drops the instance.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.e.operator.music.MusicAgentHandler;
import com.altemex.sim.e.operator.music.MusicAudioHandler;
import com.altemex.sim.e.operator.music.MusicLocalCmdHandler;
import com.altemex.sim.e.operator.music.MusicPlayHandler;
import com.altemex.sim.event.EventHub;
import com.altemex.sim.executor.ThreadPools;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.util.LockHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneManager implements EventHub.DestroyListener {
	
	private static SceneManager instance;
	
	private List<SceneHandler<Action>> actionHandlers;
	
	private List<SceneHandler<SceneRequest>> requestHandlers;
	
	public synchronized static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}
	
	private SceneManager() {
		initActionHandlers();
		initRequestHandlers();
		EventHub.getInstance().addDestroyListener(this);
	}
	
	/**
	 * List order is priority, because the first handler that returns true stops the loop.
	 * UnknownHttpOperator is added last, so it sees only actions that every earlier handler
	 * declined.
	 */
	private void initActionHandlers() {
		actionHandlers = new ArrayList<SceneHandler<Action>>();
		actionHandlers.add(new AlarmHandler());
		actionHandlers.add(new ChatHandler());
		actionHandlers.add(new MusicAgentHandler());
		actionHandlers.add(new JoyHandler());
		actionHandlers.add(new NotifyHandler());
		actionHandlers.add(new HccHandler());
		actionHandlers.add(new ConfirmHandler());
		actionHandlers.add(new UnknownHttpOperator());
	}
	
	/**
	 * The same ordering rule applies to requests, with UnknownOperator placed last.
	 */
	private void initRequestHandlers() {
		requestHandlers = new ArrayList<SceneHandler<SceneRequest>>();
		requestHandlers.add(new MusicLocalCmdHandler());
		requestHandlers.add(new HccLocalHandler());
		requestHandlers.add(new MusicPlayHandler());
		requestHandlers.add(new MusicAudioHandler());
		requestHandlers.add(new UnknownOperator());
	}
	
	public void dispatchAction(final Action action) {
		if (action == null) {
			return;
		}
		// The work runs later on the main thread, so dispatchAction returns before any handler has
		// run. A null action is dropped before anything is posted.
		ThreadPools.executeOnMain(new Runnable() {
			
			@Override
			public void run() {
				LockHelper.getInstance().lock();
				for (SceneHandler<Action> sceneHandler : actionHandlers) {
					// A handler whose scene type reports unsupported is skipped entirely, and its
					// next link is not consulted either.
					if (sceneHandler.getSceneType().isSupport()) {
						if (sceneHandler.handle(action)) {
							break;
						}
					}
				}
			}
		});
	}
	
	public void dispatchRequest(final SceneRequest request) {
		if (request == null) {
			return;
		}
		ThreadPools.executeOnMain(new Runnable() {
			
			@Override
			public void run() {
				LockHelper.getInstance().lock();
				for (SceneHandler<SceneRequest> sceneHandler : requestHandlers) {
					if (sceneHandler.getSceneType().isSupport()) {
						if (sceneHandler.handle(request)) {
							break;
						}
					}
				}
			}
		});
	}
	
	/**
	 * Runnables that were already posted read these same, now empty, lists and do nothing. The
	 * next getInstance call builds a new manager with fresh handlers.
	 */
	@Override
	public void onDestroy() {
		requestHandlers.clear();
		actionHandlers.clear();
		instance = null;
	}

}
