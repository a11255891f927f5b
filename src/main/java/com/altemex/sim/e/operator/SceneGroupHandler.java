/*
 * Lets one scene handler hold a list of CommandHandlers. When matches accepts a request, the first
 * sub-handler that handles it wins. The group may then reset all of its sub-handlers.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.handler.CommandHandler;
import com.altemex.sim.scene.SceneType;

import java.util.ArrayList;
import java.util.List;

public abstract class SceneGroupHandler extends SceneHandler {
	
	protected List<CommandHandler> handlers;

	public SceneGroupHandler(SceneType sceneType) {
		super(sceneType);
		handlers = new ArrayList<CommandHandler>();
		// initHandlers runs inside the base constructor, before any subclass field initializers,
		// so it can rely only on the handlers list.
		initHandlers();
	}
	
	protected abstract void initHandlers();
	
	protected abstract boolean matches(SceneRequest request);
	
	public boolean dispatch(SceneRequest request){
		if (matches(request)) {
			boolean handled = false;
			boolean canReset = false;
			for (CommandHandler handler : handlers) {
				if (handler.handle(request)) {
					handled = true;
					canReset = handler.canHandle();
					break;
				}
			}
			// A reset happens only when the winning handler's canHandle returns true; nothing is
			// reset if no handler took the request.
			if (canReset) {
				for (CommandHandler handler : handlers) {
					handler.reset();
				}
			}
			return handled;
		}
		// When matches rejects the request, it goes on down the chain.
		return super.handle(request);
	}

	@Override
	public boolean handle(Object content) {
		// Content that is not a SceneRequest throws ClassCastException at this cast.
		return dispatch((SceneRequest) content);
	}
}
