/*
 * Callback through which a shown ad reports each state change as an AdStateInfo.
 */
package com.q1.sdk.ad.interf;

import com.q1.sdk.ad.AdStateInfo;

/**
 * 广告展示状态回调
 */
public interface IAdShowCallback {

    void onShowStateChange(AdStateInfo adStateInfo);
}
