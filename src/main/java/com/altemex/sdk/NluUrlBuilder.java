/*
 * Puts the request fields into a map under fixed query keys, signs the map with the secret through
 * Signer, adds the result as appsig and has Signer build the query URL from the host and the map.
 * The deviceid argument goes under "udid" and viewID under "viewid".
 */
package com.altemex.sdk;

import cn.gardario.pvr.sign.Signer;

import java.util.HashMap;

public class NluUrlBuilder {

    public static String buildRequestUrl(String host, String method, String appkey, String secret, String deviceid, String appver, String gps,
                                         String ver, String text, String history, String city, String time, String voiceid,
                                         String scenario, String screen, String dpi, String platform, String viewID) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appkey", appkey);
        params.put("method", method);
        params.put("ver", ver);
        params.put("udid", deviceid);
        params.put("gps", gps);
        params.put("appver", appver);
        params.put("text", text);
        params.put("history", history);
        params.put("city", city);
        params.put("time", time);
        params.put("voiceid", voiceid);
        params.put("scenario", scenario);
        params.put("screen", screen);
        params.put("dpi", dpi);
        params.put("platform", platform);
        params.put("viewid", viewID);


        // The secret is never put in the map, only used to sign; appsig is added after signing, so
        // it is not part of the signed set.
        String sig = Signer.sign(params, secret);
        params.put("appsig", sig);
        return Signer.buildQueryUrl(host, params);
    }


}
