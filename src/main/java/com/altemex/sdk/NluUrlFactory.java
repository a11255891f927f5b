/*
 * Turns an NluRequest into a signed URL by passing its getters by position to NluUrlBuilder, then
 * URL-encodes it with UrlEncoder and logs the unencoded form.
 */
package com.altemex.sdk;

import com.altemex.common.Logger;
import com.altemex.common.UrlEncoder;

public class NluUrlFactory {
    public String buildUrl(NluRequest request) {
        // The arguments must keep buildRequestUrl's exact order; they are all Strings, so a swap
        // would still compile and sign the wrong fields.
        return NluUrlBuilder.buildRequestUrl(request.getHost(), request.getMethod(), request.getAppKey(), request.getSecret(), request.getUdid(), request.getAppVer(), request.getGps(),
                request.getVer(), request.getText(), request.getHistory(), request.getCity(), request.getTime(), request.getVoiceId(), request.getScenario(), request.getScreen(), request.getDpi(), request.getPlatform(),
                request.getViewId());
    }

    public String buildEncodedUrl(NluRequest request) {
        String url = buildUrl(request);
        String encodedURL = UrlEncoder.encode(url);
        // The log line holds the unencoded URL, including the text and appsig.
        Logger.info("nlu url: " + url);
        return encodedURL;
    }

    public String buildEncodedUrlWithSuffix(NluRequest request) {
        String url = buildUrl(request);
        // NluThread uses this variant, with an empty suffix.
        String encodedURL = UrlEncoder.encodeWithSuffix(url, "");
        Logger.info("nlu url: " + url);
        return encodedURL;
    }
}
