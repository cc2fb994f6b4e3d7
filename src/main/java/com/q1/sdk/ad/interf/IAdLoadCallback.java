/*
 * Callback through which an ad load reports its outcome as an AdStateInfo.
 */
package com.q1.sdk.ad.interf;

import com.q1.sdk.ad.AdStateInfo;

/**
 * 广告加载回调
 */
public interface IAdLoadCallback {

    void onLoadResult(AdStateInfo adStateInfo);
}
