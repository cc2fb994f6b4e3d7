package com.qq.e.ads.rewardvideo;

/** Stand-in for the GDT ad SDK (not the real SDK): whom a reward is for, sent with the reward. */
public class ServerSideVerificationOptions {
    private String customData;
    private String userId;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }
}
