/* Stand-in for the Pangle ad SDK (needs its ad servers): initialisation fails as offline. */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * These setters drop their values, unlike Pangle's builder, which passes them into the
         * config.
         */
        public Builder setChildDirected(int value) {
            return this;
        }

        public Builder setGDPRConsent(int value) {
            return this;
        }

        public Builder setDoNotSell(int value) {
            return this;
        }

        public Builder appIcon(int resId) {
            return this;
        }

        public Builder debugLog(boolean value) {
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
