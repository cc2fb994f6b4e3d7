package com.q1.sdk.ad;

import android.content.Context;

import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.gdt.GDTUnionAdManager;
import com.q1.sdk.ad.interf.IUnionAd;

import java.util.ArrayList;

public class Q1UnionAd {

    /**
     * Every registered manager gets each load and show request. The list stays empty until init
     * runs, so earlier calls do nothing.
     */
    private static final ArrayList<IUnionAd> mAdManagers = new ArrayList<>();

    /**
     * Each call appends the manager again, so calling init twice makes every request reach it
     * twice.
     */
    public static void init(Context context) {

        //注册广告实现
        mAdManagers.add(GDTUnionAdManager.getInstance());
        //GDT init
        GDTUnionAdManager.getInstance().init(context);
    }


    /**
     * 调用方提前加载广告
     *
     * @param adTransInfo      广告上报信息
     * @param unionAdParam     广告参数
     * @param defaultAdCallback 回调
     */
    public static void loadAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam,
                              DefaultAdCallback defaultAdCallback) {
        for (IUnionAd adManager : mAdManagers)
            adManager.doLoadAd(adTransInfo, unionAdParam, defaultAdCallback);
    }


    public static void showAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam,
                              DefaultAdCallback defaultAdCallback) {
        for (IUnionAd adManager : mAdManagers)
            adManager.doShowAd(adTransInfo, unionAdParam, defaultAdCallback);
    }

    /**
     * 加载广告成功后，立即展示
     *
     * @param adTransInfo      广告上报信息
     * @param unionAdParam     广告参数
     * @param defaultAdCallback 回调
     */
    public static void loadAndShowAD(AdTransInfo adTransInfo, UnionAdParam unionAdParam,
                                     DefaultAdCallback defaultAdCallback) {
        // Each manager chains the load and the show itself.
        for (IUnionAd adManager : mAdManagers)
            adManager.doLoadAndShowAd(adTransInfo, unionAdParam, defaultAdCallback);
    }

}
