/*
 * Wraps an SDK unified interstitial ad in full-screen mode and acts as its own ad, media and
 * reward listener, turning SDK events into the base model's hooks. The flow starts with createAd,
 * which builds the ad on the current top activity and attaches server-side verification data.
 * doLoadAd then applies video options and requests the ad, and the SDK answers through onADReceive
 * or onNoAD. doShowAd displays it only once mAdProcess equals AD_LOAD_SUC and the ad is valid.
 * mUnifiedInterstitialAD is the shared state: it stays null until createAd, and the load, show and
 * getter methods guard against that.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

/**
 * 优量汇 插屏全屏广告
 */
public class UnifiedInterstitialFullScreenADModel extends BaseAdModel implements
        UnifiedInterstitialADListener,
        UnifiedInterstitialMediaListener,
        ADRewardListener {
    /**
     * Log prefix. A subclass that wants its own prefix must declare its own field and also
     * override getTagClass, because fields are not overridden.
     */
    protected String TAG_CLASS = "[union gdt 插屏全屏广告]";
    /**
     * Null until createAd; every method in this class that reads it guards against null, except
     * setVideoOption.
     */
    protected UnifiedInterstitialAD mUnifiedInterstitialAD;               // 插屏广告

    public UnifiedInterstitialFullScreenADModel(Context context, AdTransInfo info, UnionAdParam adParam) {
        super(context, info, adParam);
    }

    @Override
    public void createAd(AdTransInfo info, String posId) {
        // The ad is bound to whichever activity is on top at creation time.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(Q1ContextWrapper.getTopActivity(), posId, this);

        // When info is null, both verification values stay empty strings.
        String userId = "";
        String customData = "";
        if (info != null) {
            userId = info.getUserId();
            // Custom data is sent as a JSON string produced by GsonUtils.
            customData = GsonUtils.toJson(info.getCustomData());
        }
        // 服务端校验参数
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(customData)
                .setUserId(userId)
                .build();
        // Verification options are attached at creation, before any load request.
        mUnifiedInterstitialAD.setServerSideVerificationOptions(options);

        // 关闭不喜欢时的回调
        mUnifiedInterstitialAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onComplainSuccess");
                onComplainSuccessSuper();
            }
        });
        // Registering this class as media and reward listener is what makes the onVideo* and
        // onReward callbacks below fire.
        mUnifiedInterstitialAD.setMediaListener(this);  // 视频监听
        mUnifiedInterstitialAD.setRewardListener(this); // 激励视频监听
    }

    @Override
    public void doLoadAd() {
        if (mUnifiedInterstitialAD == null) {
            return;
        }
        // setVideoOption does not check for null itself, so it is only safe after the guard above.
        setVideoOption();
        mUnifiedInterstitialAD.loadFullScreenAD();// 加载广告
    }

    /**
     * Mute is the inverse of isVolumeOn: with volume off, setAutoPlayMuted(true). Callers must
     * ensure the ad exists.
     */
    public void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(!isVolumeOn())
                .setAutoPlayPolicy(1)
                .build();

        mUnifiedInterstitialAD.setVideoOption(option);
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
        // Both checks must pass: the base state must be AD_LOAD_SUC and the SDK's validity check
        // must succeed, which rules out showing a stale ad.
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mUnifiedInterstitialAD.isValid()) {
            // The top activity is fetched again at show time, so it may differ from the one used
            // in createAd.
            mUnifiedInterstitialAD.showFullScreenAD(Q1ContextWrapper.getTopActivity());
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频未加载");
        }
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }

    @Override
    public boolean isValidAd() {
        // Reports false before createAd has run.
        if (mUnifiedInterstitialAD == null) {
            return false;
        }
        return mUnifiedInterstitialAD.isValid();
    }

    @Override
    public String getECPMLevel() {
        // Returns an empty string when no ad has been created.
        if (mUnifiedInterstitialAD == null) {
            return "";
        }
        return mUnifiedInterstitialAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        // Returns 0 when no ad has been created.
        if (mUnifiedInterstitialAD == null) {
            return 0;
        }
        return mUnifiedInterstitialAD.getECPM();
    }

    //--------------------------------------------------------------------------------------------------
    @Override
    public void onADReceive() {
        // A successful load is forwarded to the base model's load hook.
        onADLoadSuper();
    }

    @Override
    public void onVideoCached() {
        // Only logs; reaching this callback does not trigger showing.
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "视频素材缓存成功，可在此回调后进行广告展示");
    }

    @Override
    public void onNoAD(AdError error) {
        // A no-ad result is forwarded with the SDK error to the base error hook.
        onADErrorSuper(error);
    }

    @Override
    public void onADOpened() {
        // The SDK's opened event is what the base model receives as the show event.
        onADShowSuper();
    }

    @Override
    public void onADExposure() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告曝光时回调");
        // Exposure is logged and then forwarded to the base model as a separate event from
        // opening.
        onADExposeSuper();
    }

    @Override
    public void onADClicked() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告点击时回调");
        onADClickSuper();
    }

    /**
     * Leaving the application is neither logged nor forwarded.
     */
    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        onADCloseSuper();
    }

    @Override
    public void onRenderSuccess() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告，渲染成功");
    }

    @Override
    public void onRenderFail() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告，渲染失败");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map's transId is logged before the base reward callback runs.
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "激励视频触发激励（观看视频大于一定时长或者视频播放完毕）" + map.get("transId"));
        onShowRewardCallback();
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public void onVideoInit() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoInit");
    }

    //视频加载回调
    @Override
    public void onVideoLoading() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoReady");
    }

    @Override
    public void onVideoStart() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoStart");
    }

    //播放暂停
    @Override
    public void onVideoPause() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPause");
    }

    //播放完成
    @Override
    public void onVideoComplete() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoComplete");
        // Sets the inherited isVideoComplete flag; nothing in this class resets it.
        isVideoComplete = true;
    }

    //视频播放出错
    @Override
    public void onVideoError(AdError error) {
        // Video playback errors are only formatted and logged; unlike onNoAD, they are not passed
        // to the base error hook.
        final String errorMsg =
                String.format(Locale.getDefault(), "onError code: %d, error msg: %s",
                        error.getErrorCode(),
                        error.getErrorMsg());
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoError：" + errorMsg);
    }

    //广告点击以后会打开一个内嵌浏览器
    @Override
    public void onVideoPageOpen() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageOpen");
    }

    //关闭打开的内嵌浏览器
    @Override
    public void onVideoPageClose() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageClose");
    }
}
