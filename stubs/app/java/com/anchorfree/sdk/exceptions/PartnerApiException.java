// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: an error the backend answered with; its content
// names the error (e.g. "NOT_AUTHORIZED", "TRAFFIC_EXCEED").
package com.anchorfree.sdk.exceptions;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public class PartnerApiException extends VpnException {

    public static final String CODE_NOT_AUTHORIZED = "NOT_AUTHORIZED";
    public static final String CODE_TRAFFIC_EXCEED = "TRAFFIC_EXCEED";

    private final String content;

    public PartnerApiException(String content) {
        super("Partner API error: " + content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
