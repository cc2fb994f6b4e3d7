/*
 * Loads native ads from the ad SDK for one placement and hands the result to the screen that
 * renders it. createAd must run before doLoadAd, or loading silently does nothing. The SDK reports
 * back through onADLoaded or onNoAD on this same object, which keeps the first ad and reports
 * success or failure to the base class. doShowAd then opens NativeUnifiedADActivity with that ad.
 * The validity and eCPM getters read the same stored ad and fall back to defaults before one
 * arrives.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 自渲染广告
 */
public class NativeUnifiedADModel extends BaseAdModel implements NativeADUnifiedListener {
    private static final String TAG_CLASS = "[union gdt 自渲染广告]";

    /**
     * Holds the first ad from the latest successful load; null until onADLoaded receives a
     * non-empty list.
     */
    private NativeUnifiedADData mAdData;
    private NativeUnifiedAD mNativeUnifiedAD;


    public NativeUnifiedADModel(Activity activity, AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        super(activity, adTransInfo, unionAdParam);
    }

    @Override
    public void createAd(AdTransInfo adTransInfo, String adPosId) {
        // Uses the application context and registers this object as the load listener.
        mNativeUnifiedAD = new NativeUnifiedAD(mApplicationContext, adPosId, this);
    }

    @Override
    public void doLoadAd() {
        // Null when createAd has not run, in which case the load request is dropped without any
        // callback.
        if (mNativeUnifiedAD == null) {
            return;
        }
        // Asks for the count configured in unionAdParam, though onADLoaded keeps only the first ad
        // returned.
        mNativeUnifiedAD.loadData(unionAdParam.getLoadAdCount());
    }

    /**
     * Opens NativeUnifiedADActivity over the activity in front, which renders the loaded ad.
     */
    @Override
    public void doShowAd() {
        // Both checks must pass: the load state must equal AD_LOAD_SUC and the stored ad must
        // report itself valid. Otherwise only a log line is written.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && isValidAd()) {
            // The mute flag is the inverse of isVolumeOn, so with volume off the video autoplays
            // muted.
            NativeUnifiedADActivity.startActivity(Q1ContextWrapper.getTopActivity(), mAdData, !isVolumeOn());
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
        }
    }

    @Override
    public boolean isValidAd() {
        if (mAdData == null) {
            return false;
        }
        return mAdData.isValid();
    }

    @Override
    public String getECPMLevel() {
        // Returns an empty string before any ad is loaded; getECPM returns 0 in the same case.
        if (mAdData == null) {
            return "";
        }
        return mAdData.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (mAdData == null) {
            return 0;
        }
        return mAdData.getECPM();
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty list is treated as a load failure; in the null case the log message ends
        // with the text null.
        if (list == null || list.size() == 0) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告数据加载失败："+list);
            onLoadErrorCallback("广告数据加载失败");
            return;
        }
        // 取list中的第0个广告
        mAdData = list.get(0);
        // Reported once the ad is kept, so the load report and a load-and-show see it.
        onADLoadSuper();
        // The app info is only logged; a null value logs a fixed message instead.
        NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
        String text = appMiitInfo == null ? "miit info is null":
                "miit info appName ='" + appMiitInfo.getAppName() + '\'' + ", authorName='"
                + appMiitInfo.getAuthorName() + '\'' + ", packageSizeBytes="
                + appMiitInfo.getPackageSizeBytes() + ", permissionsUrl='"
                + appMiitInfo.getPermissionsUrl() + '\'' + ", privacyAgreement='"
                + appMiitInfo.getPrivacyAgreement() + '\'' + ", versionName='"
                + appMiitInfo.getVersionName() + '\'' + ", descriptionUrl='"
                + appMiitInfo.getDescriptionUrl() + '\'' + ", icpNumber='"
                + appMiitInfo.getIcpNumber() + '\'' + ", suitableAge='"
                + appMiitInfo.getSuitableAge() + '\'' + ", icpInfoUrl='"
                + appMiitInfo.getIcpInfoUrl() + '\'' + '}';

        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + text);
    }

    @Override
    public void onNoAD(AdError error) {
        // Failures are passed unchanged to the base class's error handling.
        onADErrorSuper(error);
    }
}
