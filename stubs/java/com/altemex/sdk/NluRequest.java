// Stand-in for the speech engine's cloud-NLU request (com.altemex.sdk, not in the tree): the
// values NluUrlFactory signs into a URL. Every value defaults to "".
package com.altemex.sdk;

/**
 * setTime stores its long as decimal text, so 1500 becomes "1500"; voiceId, scenario, screen,
 * platform and viewId have no setter and so stay empty.
 */
public class NluRequest {
    private String appKey = "";
    private String secret = "";
    private String appVer = "";
    private String host = "";
    private String history = "";
    private String city = "";
    private String gps = "";
    private String method = "";
    private String time = "";
    private String dpi = "";
    private String udid = "";
    private String ver = "";
    private String text = "";
    private String voiceId = "";
    private String scenario = "";
    private String screen = "";
    private String platform = "";
    private String viewId = "";

    public NluRequest(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = String.valueOf(time);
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

    public String getTime() {
        return time;
    }

    public String getDpi() {
        return dpi;
    }

    public String getUdid() {
        return udid;
    }

    public String getVer() {
        return ver;
    }

    public String getText() {
        return text;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getScenario() {
        return scenario;
    }

    public String getScreen() {
        return screen;
    }

    public String getPlatform() {
        return platform;
    }

    public String getViewId() {
        return viewId;
    }
}
