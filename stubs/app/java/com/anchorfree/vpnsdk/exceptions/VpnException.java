// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the error an SDK call fails with.
package com.anchorfree.vpnsdk.exceptions;

public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }
}
