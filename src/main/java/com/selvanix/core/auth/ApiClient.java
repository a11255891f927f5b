/*
 * Signs and sends API calls over HTTP and keeps an OAuth credential current before each call.
 * request() first runs checkToken(), which may refresh the token through authFlow. It then adds
 * method, version and check_ip to the caller's map. buildRequestUrl() swaps the host for a
 * resolved address when no proxy is open, adds device, key and call id, and signs the parameters
 * with getApiSig(). The API key, user id, signature provider and context are static, so
 * updateOAuth() on any instance changes them for every instance and for getApiSig(). updateOAuth()
 * must have run before any call is signed.
 */
package com.selvanix.core.auth;

import android.content.Context;
import android.util.Pair;

import com.alibaba.sdk.android.dpa.util.HttpdnsMini;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.selvanix.core.api.CredentialStore;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.util.AppInfo;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.util.UrlHelper;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApiClient {

    public static  String ENDPOINT;
    public static  String DETAIL_PAGE_BASE_URL;
    static {
        ENDPOINT="http://"+ UrlHelper.API_HOST+"/sdk";
        DETAIL_PAGE_BASE_URL="/third/detail-web";
    }

    public static  String TOKEN_URL="http://"+UrlHelper.API_HOST+"/api"+"/oauth2/token";
    public static String ACCOUNT_PAGE_URL=ENDPOINT+"/third/account";
    public static String DETAIL_PAGE_URL=ENDPOINT+DETAIL_PAGE_BASE_URL;
    /**
     * NetworkMonitor writes this on each connectivity broadcast, setting it true on the first one
     * or when the network type changes. Every request sends it as check_ip, and it is covered by
     * the signature.
     */
    public static boolean mWhetherCheckIP=true;

    private final int CONNECT_TIMEOUT_MS = 8000;
    private final int READ_TIMEOUT_MS = 60000;

    private static final com.google.api.client.json.gson.GsonFactory JSON_FACTORY = new com.google.api.client.json.gson.GsonFactory();

    /**
     * These are static, so the last updateOAuth() call on any instance sets them for all
     * instances; getApiSig() reads signatureProvider and appContext from here.
     */
    private static String apiKey;
    private static String userId;
    private LocalMusicChecker authFlow;
    private Credential credential = null;
    private int appVersion = 1;
    private static CredentialStore signatureProvider;
    private static Context appContext;
    private String appVersionName;
    private String userAgent = AppInfo.USER_AGENT;
    private final String apiVersion = "sdk";
    private String deviceId;

    public final static String ERR_INVALID_GRANT = "invalid_grant";
    public final static String ERR_TOKEN_NOT_EXIST = "token_not_exist";

    /**
     * A new transport is built on each call. The proxy is used only when ProxyManager reports it
     * open and returns a non-null proxy; otherwise connections go direct.
     */
    private static HttpTransport buildHttpTransport() {
        Proxy proxy=ProxyManager.getInstance().getProxy();
        NetHttpTransport httpTransport= null;
        if(ProxyManager.getInstance().isProxyOpened() && ProxyManager.getInstance().getProxy()!=null){
            httpTransport=new NetHttpTransport.Builder().setProxy(proxy).build();
        }else {
            httpTransport=new NetHttpTransport.Builder().build();
        }
        return httpTransport;
    }

    /**
     * Every request from this factory gets the current userAgent, no redirects, an 8 s connect and
     * 60 s read timeout, and a JSON parser. While the proxy is open it also gets basic auth from
     * ProxyConfig.appKey and appSecret.
     */
    private HttpRequestFactory createRequestFactory() {
        return buildHttpTransport().createRequestFactory(new HttpRequestInitializer() {

            @Override
            public void initialize(HttpRequest request) {
                request.setSuppressUserAgentSuffix(true);
                HttpHeaders headers = request.getHeaders();

                if(ProxyManager.getInstance().isProxyOpened() && ProxyManager.getInstance().getProxy()!=null){
                    headers.setBasicAuthentication(ProxyConfig.appKey, ProxyConfig.appSecret);
                }
                headers.setUserAgent(userAgent);
                request.setFollowRedirects(false);
                request.setConnectTimeout(CONNECT_TIMEOUT_MS);
                request.setReadTimeout(READ_TIMEOUT_MS);
                request.setParser(new JsonObjectParser(JSON_FACTORY));
            }
        });
    }

    public void setAppVersion(int version) {
        appVersion = version;
        updateUserAgent();
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        updateUserAgent();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Both setters rebuild the agent, so until the other one is called it shows the default code 1
     * or a null name printed as "null". For example, name 2.1 with code 5 ends the string in "2.1
     * build5".
     */
    private void updateUserAgent() {
        userAgent = String.format("%s/Xiami_SDK %s build%d", AppInfo.USER_AGENT, appVersionName,appVersion);
    }

    /**
     * Besides building the URL, this writes device_id, api_key and call_id into params, so the
     * caller's map is changed.
     */
    private GenericUrl buildRequestUrl(String apiMethod,
                                     Map<String, Object> params, String deviceId) {
        GenericUrl url = new GenericUrl(apiMethod);

        String originHost=url.getHost();
        // With no proxy open, the host is replaced by what HttpdnsMini returns for it; request()
        // puts the host name back in the Host header.
        if(ProxyManager.getInstance().isProxyOpened()==false) {
            url.setHost(HttpdnsMini.getInstance().getIpByHost(originHost));
        }

        for (Map.Entry<String, Object> p : params.entrySet()) {
            Object o = p.getValue();
            // A list of pairs becomes one query field per pair, key[first]=second. For example,
            // key tags with (a,1) and (b,2) gives tags[a]=1 and tags[b]=2. An empty list sends the
            // key with an empty value.
            if (o instanceof List<?>) {
                List<Pair<String, String>> list = (List<Pair<String, String>>) o;
                if (list.isEmpty()) {
                    url.set(p.getKey(), "");
                } else {
                    for (Pair<String, String> pair : list) {
                        url.set(p.getKey() + "[" + pair.first + "]",
                                pair.second);
                    }
                }
            } else {
                url.set(p.getKey(), o);
            }
        }

        if(deviceId != null){
            url.set("device_id", deviceId);
            params.put("device_id", deviceId);
        }

        url.set("api_key", apiKey);
        // call_id is the current time in milliseconds. It must be in params before signing,
        // because the signature covers everything in params.
        long callId = System.currentTimeMillis();
        url.set("call_id", callId);
        params.put("api_key", apiKey);
        params.put("call_id", callId);

        String apiSign = getApiSig(params);
        url.set("api_sig", apiSign);

        // The access token is added after signing, so it is not part of api_sig.
        if (credential != null) {
            url.set("access_token", credential.getAccessToken());
        }
        return url;
    }

    /**
     * The credential is cleared only when the delete succeeds; on IOException it is kept and the
     * error is only logged. Nothing happens when authFlow is null.
     */
    public void clearCredential() {
        if (authFlow != null) {
            try {
                authFlow.deleteCredential(userId, credential);
                credential = null;
            } catch (IOException e) {
                Logger2.e(e.getMessage());
            }
        }
    }

    /**
     * Uses TokenStore.getUserId() as the token store namespace.
     */
    public ApiClient(String endpoint, Context context, String apiKey,
                     CredentialStore signatureProvider) {
        this(endpoint, context, apiKey, signatureProvider, TokenStore
                .getUserId());
    }
    public ApiClient(String endpoint, Context context, String apiKey,
                     CredentialStore signatureProvider, String tokenStoreNamespace) {
        updateOAuth(context, apiKey, signatureProvider, tokenStoreNamespace);
    }

    /**
     * Starts a new NetworkMonitor and replaces the shared statics. It then rebuilds authFlow
     * against TOKEN_URL, with apiKey as client id, no client secret and a TokenStore as its
     * credential store. Finally it loads the credential stored under the namespace.
     */
    public void updateOAuth(Context context,String apiKey,CredentialStore signatureProvider,String tokenStoreNamespace)
    {
        // watch network changes
        NetworkMonitor netMornitor=new NetworkMonitor();
        netMornitor.initMonitor(context);

        this.appContext = context;

        this.apiKey = apiKey;
        this.signatureProvider=signatureProvider;
        this.userId = tokenStoreNamespace;
        authFlow = new LocalMusicChecker.Builder(
                BearerToken.authorizationHeaderAccessMethod(), buildHttpTransport(),
                JSON_FACTORY, new GenericUrl(TOKEN_URL),
                new ClientParametersAuthentication(apiKey, null), apiKey)
                .setCredentialStore(new TokenStore(context,signatureProvider))
                .build();

        // If loading fails, the error is only printed and credential keeps its previous value
        // (null for a new client), so requests go out without access_token.
        try {
            credential = authFlow.loadCredential(tokenStoreNamespace);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * check current credential whether still valid.
     *
     * @throws com.selvanix.core.exceptions.AuthExpiredException
     * @throws IOException
     */
    public void checkToken() throws AuthExpiredException, IOException {

        // Without a credential there is nothing to refresh, and calls go out without access_token.
        if (credential == null) {
            return;
        }

        long nowTime = com.selvanix.core.util.TimeUtils.getCurrentSyncMills();
        // A refresh happens only once the synchronized clock has reached the expiry time, not
        // earlier.
        if (nowTime >= credential.getExpirationTimeMilliseconds()) {
            Logger2.d("old access token expired,refresh ....");
            refreshToken();
        }
    }

    /**
     * Exchanges the refresh token for a new token set and stores it under userId; a credential
     * must exist, which checkToken() ensures. On a token error with no details, it returns and
     * keeps the old credential. Error codes token_not_exist or invalid_grant become
     * AuthExpiredException, and any other code is rethrown.
     */
    public void refreshToken() throws AuthExpiredException, IOException {
        try {
                TokenResponse tokenResponse=authFlow.refreshTokenRequest(credential.getRefreshToken()).execute();
                credential = authFlow.createAndStoreCredential(tokenResponse, userId);
                Logger2.d("refresh by refresh token successed");
                return;
        } catch (TokenResponseException ex) {
            ex.printStackTrace();

            TokenErrorResponse details = ex.getDetails();
            if (details == null) {
                return;
            }
            String errCode = details.getError();
            Logger2.d("token response err:" + errCode);
            if (ERR_TOKEN_NOT_EXIST.equals(errCode) || ERR_INVALID_GRANT.equals(errCode)) {
                Logger2.d("refresh by refresh token fail.");
                throw new AuthExpiredException();
            }
            throw ex;
        }
    }

    /**
     * Returns the response, or null when execution throws ArrayIndexOutOfBoundsException. A second
     * socket timeout propagates to the caller.
     */
    public HttpResponse request(String apiMethod, Map<String, Object> params,
                            String httpMethod, HttpContent content) throws AuthExpiredException, IOException {
        // Remaining token errors other than invalid_grant, and argument or security errors, are
        // only logged, and the call proceeds with the current credential. AuthExpiredException
        // from refreshToken() is not caught and passes straight out.
        try {
            checkToken();
        } catch (TokenResponseException e) {
            e.printStackTrace();
            TokenErrorResponse httpResponseException = e.getDetails();
            String errCode = httpResponseException.getError();
            Logger2.e("error:" + errCode);
            if(ERR_INVALID_GRANT.equals(errCode)){
                throw new AuthExpiredException();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger2.e("error:" + e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger2.e("error:" + e.getMessage());
        }

        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // These keys go into params before buildRequestUrl(), so they are both sent and signed,
        // and the caller's map is modified in place.
        params.put("method", apiMethod);
        params.put("v", apiVersion);
        params.put("check_ip",mWhetherCheckIP);
        GenericUrl baseUrl =   new GenericUrl(ENDPOINT);
        GenericUrl requestUrl = buildRequestUrl(ENDPOINT, params, deviceId);
        // the access token must not end up in the log
        GenericUrl loggableUrl = requestUrl.clone();
        loggableUrl.remove("access_token");
        Logger2.d(loggableUrl.build());
        HttpRequest request = createRequestFactory()
                .buildRequest(httpMethod, requestUrl, content);
        HttpHeaders headers=request.getHeaders();
        // The URL host may be an address from buildRequestUrl(), so the Host header carries the
        // ENDPOINT host name.
        headers.put("Host",baseUrl.getHost());
        request.setHeaders(headers);

        try{
        HttpResponse result =request.execute();
            Logger2.v("resp received.");
            return result;
        }catch (SocketTimeoutException e){
            Logger2.w(loggableUrl.build()+"\nsocket time out,try again.");
            HttpResponse result =request.execute();
            Logger2.v("resp received.");
            return result;
        }catch (ArrayIndexOutOfBoundsException e){
            Logger2.w(loggableUrl.build()+"\narray index out of bounds");
        }
        return null;

    }

    /**
     * Sorts the parameters by key and, for each one, appends the key followed by its value; for
     * example, {v=sdk, api_key=k} gives api_keykvsdk. A list value appends its key and then the
     * second element of each pair, joined by commas, so tags with (a,1),(b,2) gives tags1,2.
     * signatureProvider signs the string using appContext, and updateOAuth() sets both.
     */
    public static String getApiSig(Map<String, Object> params) {

        TreeMap<String, Object> sortedMap = new TreeMap<String, Object>(
                new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        // Keys sort in ascending String order. The comparator never returns 0, but
                        // keys from a Map are distinct, so each entry is inserted once.
                        if (lhs.compareTo(rhs) >= 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });

        sortedMap.putAll(params);
        Iterator<Map.Entry<String, Object>> it = sortedMap.entrySet()
                .iterator();

        StringBuilder sortedParams = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, Object> p = it.next();
            Object o = p.getValue();
            if (o instanceof List<?>) {

                int i = 0;
                List<Pair<String, String>> list = (List<Pair<String, String>>) o;
                sortedParams.append(p.getKey());
                int length = list.size();
                for (i = 0; i < length; ++i) {

                    sortedParams.append(list.get(i).second);
                    if (i < length - 1) {
                        sortedParams.append(",");
                    }
                }

            } else {
                // Other values are appended in string form, so a boolean becomes true or false and
                // call_id becomes its decimal digits.
                sortedParams.append(p.getKey() + "" + p.getValue());
            }
        }

        return signatureProvider.getSignedData(appContext, sortedParams.toString());
    }
}
