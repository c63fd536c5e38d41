// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the user revoked the VPN permission.
package com.anchorfree.vpnsdk.exceptions;

public class VpnPermissionRevokedException extends VpnException {
    public VpnPermissionRevokedException(String message) {
        super(message);
    }
}
