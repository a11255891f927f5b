/*
 * Value holder for a scene request: an id, string params, arbitrary content and a confidence. Each
 * field is set once, and instances are built only through create.
 */
package com.altemex.sim.e.operator;

import java.util.ArrayList;
import java.util.List;

public class SceneRequest {
	
	private final int id;
	
	private final List<String> params;
	
	private final Object content;
	
	private final float confidence;
	
	private SceneRequest(int id,List<String> params,Object content, float confidence) {
		this.id = id;
		this.content = content;
		// A null params list becomes an empty ArrayList, so getParams never returns null. A
		// non-null list is kept as passed, not copied.
		if (params == null) {
			this.params = new ArrayList<String>();
		} else {
			this.params = params;
		}
		this.confidence = confidence;
	}
	
	public static SceneRequest create(int id,List<String> params,Object content, float confidence) {
		return new SceneRequest(id,params, content, confidence);
	}

	public int getId() {
		return id;
	}

	public List<String> getParams() {
		return params;
	}

	public Object getContent() {
		return content;
	}

	public float getConfidence() {
		return confidence;
	}

}
