// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the settings a tunnel is started with.
package com.anchorfree.sdk;

import com.anchorfree.sdk.rules.TrafficRule;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {

    private final Builder builder;

    private SessionConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private String reason;
        private String transport;
        private String virtualLocation;
        private List<String> transportFallback;
        private final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransportFallback(List<String> transportFallback) {
            this.transportFallback = transportFallback;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder withVirtualLocation(String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
