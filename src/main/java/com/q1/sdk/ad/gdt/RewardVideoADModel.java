/*
 * Runs a GDT rewarded video inside the BaseAdModel lifecycle: createAd builds the RewardVideoAD
 * with this class as its listener and attaches server-side verification data, doLoadAd starts the
 * fetch, and doShowAd plays the ad only after loading has succeeded. The SDK reports back through
 * the listener methods below, which log and pass each event to base class hooks such as
 * onADLoadSuper and onShowRewardCallback. createAd must run first, because until then every other
 * call returns early or gives an empty default.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * <pre>
 * 描述：激励广告
 * </pre>
 */
public class RewardVideoADModel extends BaseAdModel implements RewardVideoADListener {
    private static final String TAG_CLASS = "[union gdt 激励广告]";

    /**
     * Stays null until createAd runs, so each accessor checks it before use.
     */
    private RewardVideoAD mRewardVideoAD;

    public RewardVideoADModel(Context context, AdTransInfo adTransInfo, UnionAdParam adParam) {
        super(context, adTransInfo, adParam);
    }

    @Override
    public void createAd(AdTransInfo adTransInfo, String adCode) {
        mRewardVideoAD = new RewardVideoAD(mApplicationContext, adCode, this, isVolumeOn());
        mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess");
                onComplainSuccessSuper();
            }
        });

        // When adTransInfo is null, both values stay empty strings. The verification options are
        // still attached, but they carry no user or custom data.
        String userId = "";
        String customDataJson = "";
        if (adTransInfo != null) {
            userId = adTransInfo.getUserId();
            customDataJson = GsonUtils.toJson(adTransInfo.getCustomData());
        }

        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customDataJson).setUserId(userId).build();
        mRewardVideoAD.setServerSideVerificationOptions(options);
    }

    @Override
    public void doLoadAd() {
        if (mRewardVideoAD == null) return;
        mRewardVideoAD.loadAD();
    }

    @Override
    public void doShowAd() {
        if (mRewardVideoAD == null) return;
        // Two checks must pass: the base class must have recorded AD_LOAD_SUC, and the SDK object
        // must report itself valid. If either fails, the call only logs.
        if (!AdProcess.AD_LOAD_SUC.equals(mAdProcess) || !mRewardVideoAD.isValid()) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
            return;
        }
        mRewardVideoAD.showAD();
    }

    @Override
    public boolean isValidAd() {
        if (mRewardVideoAD == null) return false;
        return mRewardVideoAD.isValid();
    }

    @Override
    public String getECPMLevel() {
        // Before createAd, this returns an empty level and getECPM below returns 0, without
        // touching the SDK.
        if (mRewardVideoAD == null) return "";
        return mRewardVideoAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (mRewardVideoAD == null) return 0;
        return mRewardVideoAD.getECPM();
    }

    @Override
    public void onADLoad() {
        onADLoadSuper();
    }

    @Override
    public void onVideoCached() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频素材缓存成功，可在此回调后进行广告展示");
    }

    @Override
    public void onADShow() {
        onADShowSuper();
    }

    @Override
    public void onADExpose() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频广告曝光");
        onADExposeSuper();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Logs the transaction id from the reward map, then passes the reward to the base class.
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频触发激励（观看视频大于一定时长或者视频播放完毕）" + map.get("transId"));
        onShowRewardCallback();
    }

    @Override
    public void onADClick() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频广告被点击");
        onADClickSuper();
    }

    @Override
    public void onVideoComplete() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "激励视频播放完毕");
        // Only the base class flag is set here. Completion is not forwarded as a separate event.
        isVideoComplete = true;
    }

    @Override
    public void onADClose() {
        onADCloseSuper();
    }

    @Override
    public void onError(AdError adError) {
        onADErrorSuper(adError);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }
}
