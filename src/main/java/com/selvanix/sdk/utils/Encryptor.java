/*
 * Decodes a Base64 URL, decrypts the bytes in native code from the library loaded when the class
 * initializes, then Base64-decodes that result into text.
 */
package com.selvanix.sdk.utils;

import android.util.Base64;

import com.selvanix.core.util.Logger2;

public class Encryptor {
	
	private static final String TAG = "Encryptor";
	
	static {
		System.loadLibrary( "encryptor" );
	}
	
	public static native byte[] decryption(byte[] input);
	
	public static String decryptUrl( String encryptedUrl ) {
		try {
			final byte[] input = Base64.decode(encryptedUrl.getBytes(), Base64.DEFAULT);
			return new String( Base64.decode( decryption(input), Base64.DEFAULT ) );
		} catch(IllegalArgumentException iae) {
			Logger2.w( TAG, "decrypt illegal argument!" );
			// Malformed Base64 makes this return the input unchanged, while a null pointer falls
			// through and returns null.
			return encryptedUrl;
		} catch(NullPointerException npe) {}
		return null;
	}
}
