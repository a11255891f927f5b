/*
 * Builds an NLU request URL with some optional arguments null or empty and checks that the appsig
 * value matches Signer.sign over all the other query parameters.
 */
package com.altemex.sdk;

import static org.junit.Assert.assertEquals;

import cn.gardario.pvr.sign.Signer;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class NluUrlBuilderTest {

    @Test
    public void appsigVerifiesWithANullOptionalField() throws Exception {
        String url = NluUrlBuilder.buildRequestUrl("http://127.0.0.1:1/nlu", "nlu", "key", "secret", "udid-1",
                "1.2", null, "2.0", "播放晴天", "h1", "北京", "1700000000000", null, "musicDefault", "",
                "320", "android", "");
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String sig = params.remove("appsig");
        assertEquals("播放晴天", params.get("text"));
        // A null optional argument must still leave parameters that re-sign to the same appsig;
        // gps arrives here as an empty value.
        assertEquals("", params.get("gps"));
        assertEquals(Signer.sign(params, "secret"), sig);
    }
}
