// Stand-in for the Anchorfree (Hydra) VPN SDK, which is not served here: the backend address and carrier id an SDK
// instance is built for (the stand-in contacts no backend).
package com.anchorfree.partner.api;

public class ClientInfo {

    private final String baseUrl;
    private final String carrierId;

    private ClientInfo(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private String baseUrl;
        private String carrierId;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder carrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(baseUrl, carrierId);
        }
    }
}
