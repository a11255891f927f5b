/*
 * Checks that URLBuilder's talk URLs carry the text in the query and a signature that Signer.sign
 * recomputes from the other parameters with the secret, and that no URL is built when there is no
 * text.
 */
package cn.gardario.pvr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.gardario.pvr.sign.Signer;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class URLBuilderTest {

    /**
     * Splits the query after the first '?' on '&' and URL-decodes each value as UTF-8; a repeated
     * key keeps its last value, and a pair without '=' would throw.
     */
    private static Map<String, String> query(String url) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void assertSigned(String url, String sigKey, String text) throws Exception {
        assertTrue(url, url.startsWith("http://127.0.0.1:1/service/iss?"));
        Map<String, String> params = query(url);
        // The signature is taken out first, since it is computed over every parameter but itself;
        // getTalkUrl names it appSig and getTalkUrl2 names it appsig.
        String sig = params.remove(sigKey);
        assertEquals(text, params.get("text"));
        assertEquals(40, sig.length());
        assertEquals(Signer.sign(params, "secret"), sig);
    }

    @Test
    public void talkUrlsAreSignedForEachText() throws Exception {
        URLBuilder builder = new URLBuilder("key", "secret", "udid-1");
        builder.setDomain("http://127.0.0.1:1");
        assertSigned(builder.getTalkUrl("2.0", "播放音乐", "h1", "1.2", "116.3,39.9"), "appSig", "播放音乐");
        assertSigned(builder.getTalkUrl("2.0", "今天天气怎么样", "h2", "1.2", ""), "appSig", "今天天气怎么样");
        builder.setCity("北京");
        String v2 = builder.getTalkUrl2("2.0", "讲个笑话", "h3", "1.2", "116.3,39.9");
        assertSigned(v2, "appsig", "讲个笑话");
        assertEquals("北京", query(v2).get("city"));
    }

    @Test
    public void emptyTextGivesNoUrl() {
        URLBuilder builder = new URLBuilder("key", "secret", "udid-1");
        builder.setDomain("http://127.0.0.1:1");
        // Both empty and null text yield the empty string rather than a URL.
        assertEquals("", builder.getTalkUrl("2.0", "", "h", "1.2", ""));
        assertEquals("", builder.getTalkUrl2("2.0", null, "h", "1.2", ""));
    }
}
