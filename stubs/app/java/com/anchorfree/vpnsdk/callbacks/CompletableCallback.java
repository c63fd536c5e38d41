// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the answer of an SDK call that gives no value.
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface CompletableCallback {
    void complete();

    void error(VpnException e);
}
