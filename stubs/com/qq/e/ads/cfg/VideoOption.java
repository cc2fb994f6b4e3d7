package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): how a video ad plays. Plain ads have no video,
 * so the choices are taken and dropped.
 */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
