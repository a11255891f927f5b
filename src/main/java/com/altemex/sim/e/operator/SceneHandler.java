/*
 * Base link of a handler chain. Each handler has a scene type and an optional next handler. The
 * default handle forwards the content to next when one is set and reports false.
 */
package com.altemex.sim.e.operator;

import com.altemex.sim.scene.SceneType;

public class SceneHandler<E> {
	
	protected SceneType sceneType;
	
	protected SceneHandler<E> next;
	
	public SceneHandler(SceneType sceneType) {
		this.sceneType = sceneType;
	}
	
	public SceneType getSceneType() {
		return sceneType;
	}

	public boolean handle(E content) {
		if (next != null) {
			next.handle(content);
		}
		return false;
	}

}
