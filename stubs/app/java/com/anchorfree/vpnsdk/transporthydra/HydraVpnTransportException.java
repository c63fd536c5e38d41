// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: an error of the Hydra transport, with its code.
package com.anchorfree.vpnsdk.transporthydra;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public class HydraVpnTransportException extends VpnException {

    /** The connection with the VPN server was lost. */
    public static final int HYDRA_ERROR_BROKEN = 181;
    /** The server ended the connection because the client's traffic limit was reached. */
    public static final int HYDRA_DCN_BLOCKED_BW = 191;

    private final int code;

    public HydraVpnTransportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
