// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: receives the tunnel's traffic totals.
package com.anchorfree.vpnsdk.callbacks;

public interface TrafficListener {
    void onTrafficUpdate(long sentBytes, long receivedBytes);
}
