/*
 * Minimal generic factory: get returns a T; AudioRecordSupplier implements it to hand out new
 * recorders.
 */
package com.altemex.sim.util;

public interface Supplier<T> {
	
	public T get();
}
