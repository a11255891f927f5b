/*
 * Builds a V2 talk URL the same way as V1, but with lowercase key names (appkey, ver, appver,
 * appsig) and the extra city and time fields, all signed with Signer.sign before serialization.
 */
package cn.gardario.pvr.talkv2;

import cn.gardario.pvr.sign.Signer;

import java.util.HashMap;
import java.util.Map;

public class TalkUrlV2 {
	public static String buildTalkUrl(String urlBase, String appKey,
			String secret, String udid, String version, String gps,
			String ver, String text, String history, String city, String time) {
		if (text == null || text.equals("")) {
			return "";
		}

		Map<String, String> paramList = new HashMap<String, String>();

		paramList.put("appkey", appKey);
		paramList.put("method", "iss.getTalk");
		paramList.put("ver", ver);
		paramList.put("udid", udid);
		// A gps of "" or "," is neither signed nor sent.
		if (gps != null && !gps.equals("") && !gps.equals(",")) {
			paramList.put("gps", gps);
		}
		paramList.put("appver", version);
		paramList.put("text", text);
		paramList.put("history", history);
		// The city and time fields are always present; a null value is signed and sent as empty.
		paramList.put("city", city);
		paramList.put("time", time);

		String sig;
		sig = Signer.sign(paramList, secret);
		// The signature is added only after signing, so it is not part of its own input.
		paramList.put("appsig", sig);

		String talkUrl = Signer.buildQueryUrl(urlBase, paramList);
		return talkUrl;
	}
}
