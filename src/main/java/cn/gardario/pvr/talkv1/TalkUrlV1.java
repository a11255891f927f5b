/*
 * Builds a V1 talk URL by putting the request fields in a map, signing them with the secret
 * through Signer.sign, adding the signature as appSig, and serializing the map with
 * Signer.buildQueryUrl.
 */
package cn.gardario.pvr.talkv1;

import cn.gardario.pvr.sign.Signer;

import java.util.HashMap;
import java.util.Map;

public class TalkUrlV1 {
	public static String buildTalkUrl(String urlBase, String appKey,
			String secret, String udid, String version, String gps,
			String ver, String text, String hashcode) {
		// With no text, no URL is built and the caller gets an empty string.
		if (text == null || text.equals("")) {
			return "";
		}

		Map<String, String> paramList = new HashMap<String, String>();

		paramList.put("appKey", appKey);
		paramList.put("method", "iss.getTalk");
		paramList.put("v", ver);
		paramList.put("udid", udid);
		// A gps of "" or "," is left out of both the signature and the query.
		if (gps != null && !gps.equals("") && !gps.equals(",")) {
			paramList.put("gps", gps);
		}
		paramList.put("version", version);
		paramList.put("text", text);
		paramList.put("history", hashcode);

		String sig;
		sig = Signer.sign(paramList, secret);
		// Added after signing, so the signature never covers itself.
		paramList.put("appSig", sig);

		String talkUrl = Signer.buildQueryUrl(urlBase, paramList);
		return talkUrl;
	}
}
