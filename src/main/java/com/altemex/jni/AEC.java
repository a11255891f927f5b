/*
 * Java binding to a native echo-cancellation library that loads "aec" when the class is first
 * used. The constructor keeps the handle that native init returns, and write forwards to the
 * native process call.
 */
package com.altemex.jni;

public class AEC {	
	static {
		System.loadLibrary("aec");
	}
	
	/**
	 * Set once in the constructor from the native init result.
	 */
	int nativeHandle;
	
	public AEC(int mem_len_in, int fs_in) {
		nativeHandle = init(mem_len_in,fs_in);
	}
	
	/**
	 * Thin wrapper that returns whatever native process produces for the input and reference
	 * buffers.
	 */
	public byte[] write(byte[] buffer, byte[] ref) {
		return process(buffer,ref);
	}
	
	public native byte[] process(byte[] buffer, byte[] ref);
	
	public native int  process2(byte[] buffer, int offset, byte[] ref, int size, byte[] out);

	private native int init(int mem_len_in, int fs_in);
	
	public native void setOptionInt(int NS_level, int AEC_level);
	
	public native void release();

	public native void reset(float echooffset, float speechoffset);
	
	public native byte[] getlast(); 
}
