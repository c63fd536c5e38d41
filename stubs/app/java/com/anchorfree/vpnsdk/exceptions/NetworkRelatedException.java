// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the network was not reachable.
package com.anchorfree.vpnsdk.exceptions;

public class NetworkRelatedException extends VpnException {
    public NetworkRelatedException(String message) {
        super(message);
    }
}
