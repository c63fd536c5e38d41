// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: a tunnel that lives in this class only.
// Anonymous login succeeds; start goes CONNECTING_VPN -> CONNECTED and reports some traffic; stop goes
// DISCONNECTING -> IDLE; getVpnState answers the current state. Every answer comes on the main looper.
// Test hooks: failNextWith("getVpnState" | "login" | "start" | "stop", e) makes the next such call fail with e;
// reset() puts the tunnel back to IDLE with no instance, listeners or pending failures (this state outlives a test).
package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnifiedSDK {

    private static UnifiedSDK instance;
    private static VPNState state = VPNState.IDLE;
    private static final List<TrafficListener> trafficListeners = new ArrayList<>();
    private static final List<VpnStateListener> vpnStateListeners = new ArrayList<>();
    private static final Map<String, VpnException> nextFailures = new HashMap<>();

    private final ClientInfo clientInfo;
    private final Backend backend = new Backend();
    private final VPN vpn = new VPN();

    private UnifiedSDK(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public static UnifiedSDK getInstance() {
        return getInstance(null);
    }

    public static UnifiedSDK getInstance(ClientInfo clientInfo) {
        if (instance == null) {
            instance = new UnifiedSDK(clientInfo);
        }
        return instance;
    }

    public static void clearInstances() {
        instance = null;
    }

    /** Test hook: the next call named {@code call} ("getVpnState", "login", "start" or "stop") fails with e. */
    public static void failNextWith(String call, VpnException e) {
        nextFailures.put(call, e);
    }

    /** Test hook: back to IDLE, no instance, no listeners, no pending failures. */
    public static void reset() {
        instance = null;
        state = VPNState.IDLE;
        trafficListeners.clear();
        vpnStateListeners.clear();
        nextFailures.clear();
    }

    public Backend getBackend() {
        return backend;
    }

    public VPN getVPN() {
        return vpn;
    }

    public static void getVpnState(final Callback<VPNState> callback) {
        final VpnException failure = nextFailures.remove("getVpnState");
        post(() -> {
            if (failure != null) {
                callback.failure(failure);
            } else {
                callback.success(state);
            }
        });
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        vpnStateListeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        vpnStateListeners.remove(listener);
    }

    private static void setState(VPNState newState) {
        state = newState;
        for (VpnStateListener listener : new ArrayList<>(vpnStateListeners)) {
            listener.vpnStateChanged(newState);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Backend {

        private boolean loggedIn;

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public void login(AuthMethod authMethod, final Callback<User> callback) {
            final VpnException failure = nextFailures.remove("login");
            post(() -> {
                if (failure != null) {
                    callback.failure(failure);
                } else {
                    loggedIn = true;
                    callback.success(new User());
                }
            });
        }
    }

    public static class VPN {

        public void start(SessionConfig sessionConfig, final CompletableCallback callback) {
            final VpnException failure = nextFailures.remove("start");
            post(() -> {
                if (failure != null) {
                    callback.error(failure);
                    return;
                }
                setState(VPNState.CONNECTING_VPN);
                post(() -> {
                    setState(VPNState.CONNECTED);
                    callback.complete();
                    for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
                        listener.onTrafficUpdate(2048, 16384);
                    }
                });
            });
        }

        public void stop(String reason, final CompletableCallback callback) {
            final VpnException failure = nextFailures.remove("stop");
            post(() -> {
                if (failure != null) {
                    callback.error(failure);
                    return;
                }
                setState(VPNState.DISCONNECTING);
                setState(VPNState.IDLE);
                callback.complete();
            });
        }
    }
}
