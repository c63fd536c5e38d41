// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the answer of an SDK call that gives a value.
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface Callback<T> {
    void success(T value);

    void failure(VpnException e);
}
