/*
 * Contract for one ad network's manager: init with a Context, then load, show, or load and show at
 * once for a player and an ad position. Each request reports back to the one DefaultAdCallback it
 * is given, and getMetaAppId gives the network's app id.
 */
package com.q1.sdk.ad.interf;

import android.content.Context;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;

/**
 * 联盟广告管理器接口
 */
public interface IUnionAd {

    void init(Context context);

    String getMetaAppId();

    void doLoadAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);

    void doShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);

    void doLoadAndShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback);
}
