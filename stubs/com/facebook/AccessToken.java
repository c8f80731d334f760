// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt): the token of the identity
// set with LoginManager.setIdentity, which also carries the e-mail and name the me-request answers.
package com.facebook;

public class AccessToken {
    private final String token;
    final String email;
    final String name;

    /**
     * The SDK's AccessToken constructor takes application and user ids and permissions, not an
     * e-mail and name.
     */
    public AccessToken(String token, String email, String name) {
        this.token = token;
        this.email = email;
        this.name = name;
    }

    public String getToken() {
        return token;
    }
}
