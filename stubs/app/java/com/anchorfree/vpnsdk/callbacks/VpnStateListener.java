// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: receives the tunnel's state changes.
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

public interface VpnStateListener {
    void vpnStateChanged(VPNState vpnState);

    void vpnError(VpnException e);
}
