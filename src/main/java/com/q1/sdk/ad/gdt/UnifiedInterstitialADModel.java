/*
 * Half-screen variant of the full-screen interstitial model below. It reuses the parent's listener
 * callbacks, validity check, eCPM getters and video options, and replaces only creation, loading
 * and showing. It creates the ad without server-side verification options, loads with loadAD, and
 * shows with show() rather than the full-screen calls. createAd must run before doLoadAd or
 * doShowAd, since both return silently while the ad is null.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

/**
 * 优量汇 插屏半屏广告
 */
public class UnifiedInterstitialADModel extends UnifiedInterstitialFullScreenADModel {
    /**
     * This field hides the parent's TAG_CLASS instead of overriding it, so getTagClass is
     * overridden below to return this prefix in log lines.
     */
    protected String TAG_CLASS = "[union gdt 插屏半屏广告]";

    public UnifiedInterstitialADModel(Context context, AdTransInfo info, UnionAdParam adParam) {
        super(context, info, adParam);
    }

    @Override
    public void createAd(AdTransInfo info, String posId) {

        // Passing this as the ad listener routes load, error, show, click and close events into
        // the callbacks inherited from the full-screen model.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(Q1ContextWrapper.getTopActivity(), posId, this);

        // 关闭不喜欢时的回调
        mUnifiedInterstitialAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.i(Q1Tag.Q1_AD, getTagClass() + "onComplainSuccess");
                // Complaint success from the dislike flow is passed on to the base model's
                // handler, as in the parent.
                onComplainSuccessSuper();
            }
        });
        mUnifiedInterstitialAD.setMediaListener(this);  // 视频监听
        mUnifiedInterstitialAD.setRewardListener(this); // 激励视频监听
    }

    @Override
    public void doLoadAd() {
        if (mUnifiedInterstitialAD == null) {
            return;
        }
        // Mute follows isVolumeOn; the option is applied before loadAD so this request uses it.
        setVideoOption();
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void doShowAd() {
        if (mUnifiedInterstitialAD == null) {
            return;
        }
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onADReceive， eCPMLevel = "
                + mUnifiedInterstitialAD.getECPMLevel() + ", ECPM: "
                + mUnifiedInterstitialAD.getECPM() + ", videoduration=" + mUnifiedInterstitialAD.getVideoDuration()
                + ", adPatternType=" + mUnifiedInterstitialAD.getAdPatternType()
                + ", testExtraInfo:" + mUnifiedInterstitialAD.getExtraInfo().get("mp")
                + ", request_id:" + mUnifiedInterstitialAD.getExtraInfo().get("request_id"));
        // The ad is shown only when the inherited process state equals AD_LOAD_SUC and the SDK
        // still reports the ad as valid; otherwise this only logs that the video is not loaded.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mUnifiedInterstitialAD.isValid()) {
            mUnifiedInterstitialAD.show();
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频未加载");
        }
    }

    /**
     * Overriding is required because of the hidden field: the parent's getter would read the
     * parent's own TAG_CLASS.
     */
    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }
}
