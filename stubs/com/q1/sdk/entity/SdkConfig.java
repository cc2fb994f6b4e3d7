package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

/** Stand-in for the platform SDK (not the real one): how the SDK is started. */
public class SdkConfig {
    private SdkTypeEnum sdkType;
    private int environment;
    private Q1Callback callback;

    public SdkTypeEnum getSdkType() {
        return sdkType;
    }

    public Q1Callback getCallback() {
        return callback;
    }

    public void setCallback(Q1Callback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "SdkConfig{sdkType=" + sdkType + ", environment=" + environment + "}";
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder sdkType(SdkTypeEnum sdkType) {
            config.sdkType = sdkType;
            return this;
        }

        public Builder environment(int environment) {
            config.environment = environment;
            return this;
        }

        public Builder callback(Q1Callback callback) {
            config.callback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
