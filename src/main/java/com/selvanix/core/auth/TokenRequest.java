/*
 * Builds and sends a form-encoded token request and parses the reply. The @Key fields form the
 * request body, because UrlEncodedContent is built from this GenericData. The grant type starts as
 * password, and setRefreshToken() or setAccessToken() switch it. executeUnparsed() chains any
 * interceptor from the request initializer with the client authentication, adds the user agent and
 * proxy basic auth, and retries once on a socket timeout. It throws TokenResponseException for a
 * non-success status, and execute() parses a success into TokenResponse.
 */
package com.selvanix.core.auth;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.selvanix.core.util.AppInfo;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class TokenRequest extends GenericData {

    @Key("username")
    private String username;
    @Key("password")
    private String password;
    @Key("grant_type")
    private String grantType;
    @Key("refresh_token")
    private String refreshToken;
    @Key("access_token")
    private String accessToken;

    private final HttpTransport transport;
    private final JsonFactory jsonFactory;
    HttpRequestInitializer requestInitializer;
    HttpExecuteInterceptor clientAuthentication;
    private GenericUrl tokenServerUrl;

    private String userAgent = AppInfo.USER_AGENT;


    /**
     * The transport and JSON factory must be non-null, and the token URL must be non-null with no
     * fragment.
     */
    public TokenRequest(HttpTransport transport, JsonFactory jsonFactory,
            GenericUrl tokenServerUrl) {
        this.transport = Preconditions.checkNotNull(transport);
        this.jsonFactory = Preconditions.checkNotNull(jsonFactory);
        setTokenServerUrl(tokenServerUrl);
        setGrantType("password");
    }

    public TokenRequest setUserAgent(String userAgent){
        this.userAgent=userAgent;
        return this;
    }

    public String getUsername() {
        return username;
    }


    public void setUsername(String username) {
        this.username = username;
    }


    public String getPassword() {
        return password;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    /** Returns the transport. */
    public final HttpTransport getTransport() {
        return transport;
    }

    /** Returns the JSON factory. */
    public final JsonFactory getJsonFactory() {
        return jsonFactory;
    }

    /** Returns the initializer for the HTTP request or {@code null} for none. */
    public final HttpRequestInitializer getRequestInitializer() {
        return requestInitializer;
    }

    public TokenRequest setRequestInitializer(HttpRequestInitializer requestInitializer) {
        this.requestInitializer = requestInitializer;
        return this;
    }

    /** Returns the interceptor for the HTTP request or {@code null} for none. */
    public final HttpExecuteInterceptor getClientAuthentication() {
        return clientAuthentication;
    }


    /**
     * Leaves grant_type unchanged, so after setRefreshToken() the request still uses
     * refresh_token.
     */
    public TokenRequest setUsernamePwd(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }

    /**
     * Switches grant_type to refresh_token; username and password are still sent if they were set
     * earlier.
     */
    public TokenRequest setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        grantType = "refresh_token";
        return this;
    }

    /**
     * Switches grant_type to access_token; other fields that were set are still sent.
     */
    public TokenRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        grantType = "access_token";
        return this;
    }

    /**
     * Sets the HTTP client authentication or {@code null} for none.
     */
    public TokenRequest setClientAuthentication(HttpExecuteInterceptor clientAuthentication) {
        this.clientAuthentication = clientAuthentication;
        return this;
    }

    /** Returns the token server URL. */
    public final GenericUrl getTokenServerUrl() {
        return tokenServerUrl;
    }

    /** Sets the token server URL. */
    public TokenRequest setTokenServerUrl(GenericUrl tokenServerUrl) {
        this.tokenServerUrl = tokenServerUrl;
        // A URL with a fragment throws IllegalArgumentException.
        Preconditions.checkArgument(tokenServerUrl.getFragment() == null);
        return this;
    }

    /** Returns the grant type, for example {@code "password"}. */
    public final String getGrantType() {
        return grantType;
    }

    /** Sets the required grant type, for example {@code "password"}. */
    public TokenRequest setGrantType(String grantType) {
        // A null grant type throws NullPointerException.
        this.grantType = Preconditions.checkNotNull(grantType);
        return this;
    }

    public final HttpResponse executeUnparsed() throws IOException {
        // A new factory is built on each call. The caller's initializer runs first, so any
        // interceptor it installs can be captured and wrapped below.
        HttpRequestFactory requestFactory = transport.createRequestFactory(new HttpRequestInitializer() {

            public void initialize(HttpRequest request) throws IOException {
                if (requestInitializer != null) {
                    requestInitializer.initialize(request);
                }
                final HttpExecuteInterceptor interceptor = request.getInterceptor();
                request.setInterceptor(new HttpExecuteInterceptor() {

                    public void intercept(HttpRequest request) throws IOException {
                        // The interceptor runs at execute time, when the form content is already
                        // attached. The existing interceptor runs first and clientAuthentication
                        // second.
                        if (interceptor != null) {
                            interceptor.intercept(request);
                        }

                        if (  clientAuthentication != null) {
                            clientAuthentication.intercept(request);
                        }
                    }

                });
            }
        });
        // The form body is this object itself, so every @Key field and any extra GenericData entry
        // is sent.
        UrlEncodedContent content =new UrlEncodedContent(this);

        HttpRequest request =
                requestFactory.buildPostRequest(tokenServerUrl, content);
        request.setParser(new JsonObjectParser(jsonFactory));
        request.setSuppressUserAgentSuffix(true);
        HttpHeaders headers=request.getHeaders();
        headers.setUserAgent(userAgent);
        if(ProxyManager.getInstance().isProxyOpened() && ProxyManager.getInstance().getProxy()!=null){
            headers.setBasicAuthentication(ProxyConfig.appKey, ProxyConfig.appSecret);
        }
        // Error statuses do not throw here, so TokenResponseException.from can read the error
        // body; ApiClient.refreshToken() checks the error codes in that exception's details.
        request.setThrowExceptionOnExecuteError(false);
        HttpResponse response;
        try{
            response =request.execute();
        }catch (SocketTimeoutException e){
            response =request.execute();
        }

        if (response.isSuccessStatusCode()) {
            return response;
        }
        throw TokenResponseException.from(jsonFactory, response);
    }

    /**
     * Only a success response reaches parseAs(); errors leave executeUnparsed() as
     * TokenResponseException.
     */
    public TokenResponse execute() throws IOException {
        return executeUnparsed().parseAs(TokenResponse.class);
    }
}
