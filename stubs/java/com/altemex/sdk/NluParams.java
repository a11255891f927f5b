// Stand-in for the speech engine's cloud-NLU settings (com.altemex.sdk, not in the tree): the
// values NluThread reads. Every value defaults to "".
package com.altemex.sdk;

/**
 * Only the constructor assigns values; with no setters here, every getter except getAppKey and
 * getSecret returns the empty string.
 */
public class NluParams {
    private String appKey = "";
    private String secret = "";
    private String appVer = "";
    private String host = "";
    private String history = "";
    private String city = "";
    private String gps = "";
    private String method = "";
    private String dpi = "";
    private String ver = "";

    public NluParams(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecret() {
        return secret;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getHost() {
        return host;
    }

    public String getHistory() {
        return history;
    }

    public String getCity() {
        return city;
    }

    public String getGps() {
        return gps;
    }

    public String getMethod() {
        return method;
    }

    public String getDpi() {
        return dpi;
    }

    public String getVer() {
        return ver;
    }
}
