package cn.gardario.pvr.sign;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 签名相关的辅助类,目前算法 纯字典排序,首尾追加密钥
 */
public class Signer {
	/**
	 * 参数签名
	 * 
	 * @param paramList
	 *            参数列表
	 * @param secret
	 *            密钥
	 * @return 返回签名，错误返回空字符串
	 */
	public static String sign(Map paramList, String secret) {
		return signExcluding(paramList, null, secret);
	}

	/**
	 * 参数签名
	 * 
	 * @param paramList
	 *            参数列表
	 * @param excludeParamList
	 *            需要排除的键
	 * @param secret
	 *            密钥
	 * @return 返回签名，错误返回空字符串
	 */
	public static String signExcluding(Map paramList, List excludeParamList,
			String secret) {
		try {
			StringBuilder buffer = new StringBuilder();
			List keyList = new ArrayList(paramList.size());
			keyList.addAll(paramList.keySet());
			if (excludeParamList != null && excludeParamList.size() > 0) {
				for (Iterator i = excludeParamList.iterator(); i.hasNext();) {
					String it = (String) i.next();
					keyList.remove(it);
				}
			}
			// Keys are sorted in String natural order so the signature does not depend on map
			// iteration order; every key must be a String or the sort fails.
			Collections.sort(keyList);
			// The signed text is secret&k1=v1&k2=v2&secret. For example, secret "s" with {b=2,
			// a=1} gives "s&a=1&b=2&s", and an empty map gives "s&s".
			buffer.append(secret).append("&");
			for (Iterator i = keyList.iterator(); i.hasNext();) {
				String key = (String) i.next();
				String val = (String) paramList.get(key);
				// A null value is signed as empty, as buildQueryUrl sends it.
				buffer.append(key).append("=").append(val == null ? "" : val).append("&");
			}
			buffer.append(secret);
			byte[] bytes = sha1Bytes(buffer.toString());
			String sig = toHexUpper(bytes);
			return sig;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static byte[] sha1Bytes(String input) throws IOException {
		byte[] data = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = input.getBytes("UTF-8");
			data = digest.digest(bytes);
			return data;
		} catch (GeneralSecurityException e) {
			throw new IOException(e.getMessage());
		}
	}

	public static String toHexUpper(byte[] data) {
		StringBuilder hs = new StringBuilder();
		for (int n = 0; n < data.length; n++) {
			// Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" and not
			// "ffffffff".
			String stmp = Integer.toHexString(data[n] & 0XFF);
			// Single digits are padded so each byte gives two characters; 0x0A becomes "0A", and
			// SHA-1 gives 40 characters.
			if (stmp.length() == 1)
				hs.append("0");
			hs.append(stmp.toUpperCase());
		}
		return hs.toString();
	}

	/**
	 * 构建URL
	 * 
	 * @param urlBase
	 *            URL
	 * @param paramList
	 *            参数列表
	 * @return 返回构建的URL
	 */
	public static String buildQueryUrl(String urlBase, Map paramList) {
		StringBuilder query = new StringBuilder();
		query.append(urlBase).append("?");
		String andFlag = "";
		// Parameters follow map iteration order, not the sorted signing order. Keys are not
		// encoded and values are UTF-8 URL-encoded; a null value is sent empty. An empty map
		// yields urlBase followed by "?".
		for (Iterator iterator = paramList.entrySet().iterator(); iterator
				.hasNext();) {
			Entry each = (Entry) iterator.next();
			query.append(andFlag).append((String) each.getKey()).append("=");
			String encodedVal = "";
			try {
				if (each.getValue() != null) {
					encodedVal = URLEncoder.encode((String) each.getValue(),
							"UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
			}
			query.append(encodedVal);
			andFlag = "&";
		}
		return query.toString();
	}

}
