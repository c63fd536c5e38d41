// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the user refused the VPN permission.
package com.anchorfree.vpnsdk.exceptions;

public class VpnPermissionDeniedException extends VpnException {
    public VpnPermissionDeniedException(String message) {
        super(message);
    }
}
