package com.q1.sdk.ad.gdt;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;

/**
 * 广告模型接口
 */
public interface IAdModel {

    /**
     * 是否是有效广告
     */
    boolean isValidAd();
    /**
     * 加载广告
     */
    void doLoadAd();

    /**
     * 显示广告
     */
    void doShowAd();

    /**
     * 加载成功后展示广告
     */
    void doLoadAndShowAd(UnionAdParam unionAdParam);

    /**
     * 创建广告
     */
    void createAd(AdTransInfo adTransInfo, String adPosID);

    /**
     * 获取标识
     */
    String getTagClass();

    /**
     * 设置广告回调
     */
    void setAdCallback(DefaultAdCallback callback);

    /**
     * 获取ECPM
     */
    int getECPM();

    /**
     * 获取ECPM价格等级
     */
    String getECPMLevel();

}
