// Stand-in for Firebase Authentication: a provider's token. Not the real SDK.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    boolean isValid() {
        return token != null && !token.isEmpty();
    }

    String key() {
        return provider + ":" + token;
    }
}
