// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the tunnel's state.
package com.anchorfree.vpnsdk.vpnservice;

public enum VPNState {
    IDLE, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, DISCONNECTING
}
