package com.q1.sdk.ad;

/**
 * 广告参数
 */

public class UnionAdParam {
    /**
     * Type and position ID are fixed at construction. The rest have defaults: one ad, sound off,
     * width and height 0, no extra info.
     */
    private final AdType adType;
    private final String adPosId;
    private int loadAdCount = 1;
    //是否开启声音
    private boolean volumeOn = false;
    private int adWidth;
    private int adHeight;
    private String extraInfo;


    public UnionAdParam(AdType adType, String positionId) {
        this.adType = adType;
        this.adPosId = positionId;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    /**
     * 设置额外参数
     *
     * @param extraInfo 额外参数
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 设置加载广告的数量
     *
     * @param loadAdCount 默认是1
     */
    public void setLoadAdCount(int loadAdCount) {
        // No range check; the value is stored as given.
        this.loadAdCount = loadAdCount;
    }

    /**
     * 视频对应:是否打开声音
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    /**
     * Both interstitial types share the value 3, so the number alone cannot tell them apart.
     */
    public enum AdType {
        //开屏
        SplashAD(1),
        //激励视频
        RewardVideoAD(2),
        //全屏视频
        UnifiedInterstitiallFullScreenAD(3),
        //插屏广告位
        UnifiedInterstitiallAD(3),
        //banner广告
        BannerAD(4),
        //信息流
        NativeExpressAD(5),
        //互动
        InteractiveAD(6),
        //其他类型
        Other(7);

        private final int type;

        AdType(int type) {
            this.type = type;
        }

        /**
         * Checks run in declaration order, so 3 yields UnifiedInterstitiallFullScreenAD and
         * UnifiedInterstitiallAD is never returned. Any unknown value, 0 included, maps to Other.
         */
        public static AdType getAdType(int i) {
            if (SplashAD.type == i) {
                return SplashAD;
            } else if (RewardVideoAD.type == i) {
                return RewardVideoAD;
            } else if (UnifiedInterstitiallFullScreenAD.type == i) {
                return UnifiedInterstitiallFullScreenAD;
            } else if (UnifiedInterstitiallAD.type == i) {
                return UnifiedInterstitiallAD;
            } else if (BannerAD.type == i) {
                return BannerAD;
            } else if (NativeExpressAD.type == i) {
                return NativeExpressAD;
            } else if (InteractiveAD.type == i) {
                return InteractiveAD;
            } else {
                return Other;
            }
        }

        public int getValue() {
            return type;
        }
    }
}
