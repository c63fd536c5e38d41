// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: a rule sending traffic to some domains past the tunnel.
package com.anchorfree.sdk.rules;

import java.util.List;

public class TrafficRule {

    private final List<String> domains;

    private TrafficRule(List<String> domains) {
        this.domains = domains;
    }

    public static class Builder {

        public static Builder bypass() {
            return new Builder();
        }

        public TrafficRule fromDomains(List<String> domains) {
            return new TrafficRule(domains);
        }
    }
}
