package com.belleto.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class MD5 {

	/**
	 * @Description: Calculate the content's MD5 value.
	 * @param buffer
	 *            The target bytes to calculate.
	 * @return The MD5 value.
	 */
	public final static String getMessageDigest(byte[] buffer) {
		// Returns 32 lowercase hex characters for the 16-byte digest, or "" if MD5 is unavailable.
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, so & 0xf is needed: byte 0xAB
				// gives "a" then "b".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @Description: Get the original MD5 bytes value.
	 * @param buffer
	 *            The target bytes to calculate.
	 * @return The MD5 value of bytes.
	 */
	public final static byte[] getRawDigest(byte[] buffer) {
		// Returns null instead of throwing when the digest cannot be computed.
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			return mdTemp.digest();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * @Description: Get application signature.
	 * @param packName The package name.
	 * @return The digest of signature byts.
	 */
	public static String getSign(Context context, String packName) {
		// Any failure, or a package with no signatures, returns "".
		try {
			Signature[] signs = getRawSignature(context, packName);
			if (signs == null || signs.length == 0) {
				return "";
			}

			StringBuffer hexString = new StringBuffer();
			int length = signs.length;
			for (int i = 0; i < length; i++) {
				String s = MD5.getMessageDigest(signs[i].toByteArray());
				hexString.append(s);
				Logger.e("aaa", length+"a:"+s);
			}
			Logger.e("StringBuffer", "StringBuffer:"+hexString.toString());
			return hexString.toString();

		} catch (Exception e) {
		}
		return "";
	}

	public static Signature[] getRawSignature(Context context, String packageName) {
		// Returns null for an empty package name or a package that is not installed.
		if (packageName == null || packageName.length() == 0) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (packageInfo == null) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return packageInfo.signatures;
	}

}
