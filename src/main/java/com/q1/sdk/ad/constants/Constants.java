package com.q1.sdk.ad.constants;

/**
 * 通用Constants类
 */

public class Constants {
    public static final String KEY_Q1_UNION_CHANNEL = "Q1_UNION_CHANNEL";

    public static final String KEY_Q1_UNION_GDT_APPID = "Q1_UNION_GDT_APPID";
    public static final String KEY_Q1_UNION_SHAKABLE = "Q1_UNION_SHAKABLE";

    /**
     * Action name used for every ad report, whatever the action; the ad_action field tells them
     * apart.
     */
    public static final String ACTION_CLOSE_AD = "closeAd";
}
