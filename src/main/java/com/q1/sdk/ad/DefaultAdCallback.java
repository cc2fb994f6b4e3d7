package com.q1.sdk.ad;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.interf.IAdLoadCallback;
import com.q1.sdk.ad.interf.IAdShowCallback;

/**
 * Only logs each event. BaseAdModel subclasses it to catch events and pass them on to the caller's
 * callback.
 */
public class DefaultAdCallback implements IAdLoadCallback, IAdShowCallback {

    private static final String TAG_CLASS = "YSoul [union default ad]";

    @Override
    public void onLoadResult(AdStateInfo adStateInfo) {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onLoadResult：" + adStateInfo.toString());
    }

    @Override
    public void onShowStateChange(AdStateInfo adStateInfo) {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onShowStateChange：" + adStateInfo.toString());
    }
}
