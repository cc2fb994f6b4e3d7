package com.q1.sdk.ad.constants;

public interface ActionEnum {
    /**
     * Each value is sent as the ad_action field of a BaseAdModel report.
     */
    enum AdAction {
        AdLoad(1),
        AdExposeShow(2),
        AdClick(3),
        AdClose(4),
        AdDownload(5),
        AdInstall(6);

        private final int value;

        AdAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
