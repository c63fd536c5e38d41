// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: how the backend login is done.
package com.anchorfree.partner.api.auth;

public class AuthMethod {

    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
