package com.selvanix.core.auth;

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.IOException;

/**
 * The OAuth2 flow of the SDK: it loads and stores the user's credential through the credential
 * store and refreshes the access token at the token URL with the refresh token. The user never
 * goes through an authorization page here, so the token URL stands in for that page's URL.
 */
public class LocalMusicChecker extends AuthorizationCodeFlow {

    protected LocalMusicChecker(Builder builder) {
        super(builder);
    }

    /**
     * A refresh_token grant to the token URL, with this flow's client authentication and request
     * initializer.
     */
    public TokenRequest refreshTokenRequest(String refreshToken) {
        return new TokenRequest(getTransport(), getJsonFactory(), new GenericUrl(getTokenServerEncodedUrl()))
                .setRefreshToken(refreshToken)
                .setClientAuthentication(getClientAuthentication())
                .setRequestInitializer(getRequestInitializer());
    }

    @SuppressWarnings("deprecation")
    public void deleteCredential(String userId, Credential credential) throws IOException {
        if (getCredentialStore() != null) {
            getCredentialStore().delete(userId, credential);
        }
    }

    public static class Builder extends AuthorizationCodeFlow.Builder {

        public Builder(Credential.AccessMethod method, HttpTransport transport, JsonFactory jsonFactory,
                       GenericUrl tokenServerUrl, HttpExecuteInterceptor clientAuthentication, String clientId) {
            super(method, transport, jsonFactory, tokenServerUrl, clientAuthentication, clientId, tokenServerUrl.build());
        }

        @SuppressWarnings("deprecation")
        @Override
        public Builder setCredentialStore(CredentialStore credentialStore) {
            super.setCredentialStore(credentialStore);
            return this;
        }

        @Override
        public LocalMusicChecker build() {
            return new LocalMusicChecker(this);
        }
    }
}
