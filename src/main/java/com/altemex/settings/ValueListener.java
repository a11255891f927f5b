/*
 * Callback that receives a new string value through accept.
 */
package com.altemex.settings;

public interface ValueListener {
	public void accept(String newValue);
}
