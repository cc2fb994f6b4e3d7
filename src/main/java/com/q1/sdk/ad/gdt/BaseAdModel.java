package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.ActionEnum;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.constants.Constants;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * Shared lifecycle for one ad. Subclasses call the *Super hooks from the ad SDK's listener, and
 * each hook updates mAdProcess, notifies the caller and may report.
 */
public abstract class BaseAdModel implements IAdModel {

    protected AdProcess mAdProcess = AdProcess.AD_CREATE;
    protected Context mApplicationContext;
    protected DefaultAdCallback mDefaultAdCallback;
    protected boolean isVideoComplete = false;
    protected String adPosId;
    protected UnionAdParam unionAdParam;
    private DefaultAdCallback mAdCallback;
    private boolean isVolumeOn;
    private UnionAdParam.AdType reportAdType;
    private boolean isLoadAndShowAd = false;

    public BaseAdModel(final Context applicationContext, AdTransInfo adTransInfo,
                       UnionAdParam unionAdParam) {
        mApplicationContext = applicationContext;
        // Assigned before the checks below, so the callback hooks still have a target when
        // construction stops early.
        mDefaultAdCallback = registerAdCallback();

        // Without params or a position ID, createAd is skipped and the ad is never created.
        if (unionAdParam == null) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "广告参数 unionAdParam 不能为空");
            return;
        }
        this.unionAdParam = unionAdParam;
        this.reportAdType = unionAdParam.getAdType();
        this.isVolumeOn = unionAdParam.isVolumeOn();

        this.adPosId = unionAdParam.getAdPosId();

        if (TextUtils.isEmpty(adPosId)) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "广告位ID为空");
            return;
        }

        // Runs from this constructor before subclass field initializers, so createAd must not rely
        // on subclass fields.
        createAd(adTransInfo, adPosId);
    }


    /**
     * Wraps the caller's callback, which may be set late or never, so the hooks can always fire
     * through mDefaultAdCallback.
     */
    private DefaultAdCallback registerAdCallback() {
        return new DefaultAdCallback() {
            @Override
            public void onLoadResult(AdStateInfo adStateInfo) {
                // The caller hears about the load before the automatic show starts.
                if (mAdCallback != null)
                    mAdCallback.onLoadResult(adStateInfo);
                // 加载并展示模式下，加载成功后立即展示
                if (AdStateInfo.AdLoadState.ON_LOAD.equals(adStateInfo.getAdLoadState())) {
                    if (isLoadAndShowAd) {
                        // Cleared first, so a second load success does not show the ad again.
                        isLoadAndShowAd = false;
                        doShowAd();
                    }
                }
            }

            @Override
            public void onShowStateChange(AdStateInfo adStateInfo) {
                final AdStateInfo.AdShowState adShowState = adStateInfo.getAdShowState();
                // Closing cancels a pending load-and-show.
                if (AdStateInfo.AdShowState.ON_CLOSE.equals(adShowState))
                    isLoadAndShowAd = false;
                if (mAdCallback != null)
                    mAdCallback.onShowStateChange(adStateInfo);
            }
        };

    }

    /**
     * All actions go out under one action name, with ad_action saying which one. is_ad_end
     * reflects isVideoComplete at the time of the call.
     */
    private void report(final ActionEnum.AdAction adAction) {
        ReportApi.action(Constants.ACTION_CLOSE_AD)
                .ext("ad_unit_id", adPosId)
                .ext("ad_type", String.valueOf(reportAdType.getValue()))
                .ext("ad_action", String.valueOf(adAction.getValue()))
                .ext("is_ad_end", isVideoComplete ? "1" : "0")
                .ext("ecpm_level", getECPMLevel())
                .ext("ecpm", String.valueOf(getECPM()))
                .ext("is_valid", isValidAd() ? "1" : "0")
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK).track();
    }

    @Override
    public void doLoadAndShowAd(final UnionAdParam adParam) {
        // Set before loading, so a load that succeeds within doLoadAd still triggers the show.
        isLoadAndShowAd = true;
        doLoadAd();
    }

    public boolean isVolumeOn() {
        return isVolumeOn;
    }

    public void onADClickSuper() {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_CLICK);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
        report(ActionEnum.AdAction.AdClick);
    }

    public void onADCloseSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告被关闭");
        mAdProcess = AdProcess.AD_CLOSE;
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_CLOSE);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
        report(ActionEnum.AdAction.AdClose);
    }

    public void onADErrorSuper(AdError error) {
        // A null error gives an empty message.
        final String errorMsg;
        if (error != null)
            errorMsg = String.format(Locale.getDefault(), "onError code: %d, error msg: %s"
                    , error.getErrorCode(), error.getErrorMsg());
        else errorMsg = "";

        String logError = errorMsg;

        // Errors before load success go to the load callback and errors after it go to the show
        // callback. Once the ad is shown or closed, errors are only logged.
        switch (mAdProcess) {
            case AD_CREATE:
                logError = "加载广告流程出错：" + errorMsg;
                onLoadErrorCallback(errorMsg);
                break;
            case AD_LOAD_SUC:
                logError = "展示广告流程出错：" + errorMsg;
                onShowErrorCallback(errorMsg);
                break;
        }

        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + logError);
    }

    public void onADExposeSuper() {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_EXPOSE);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
        report(ActionEnum.AdAction.AdExposeShow);
    }

    public void onADLoadSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告加载成功，可在此回调后进行广告展示");
        // Set before notifying, so an error during an immediate load-and-show is routed to the
        // show callback.
        mAdProcess = AdProcess.AD_LOAD_SUC;
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdLoadState.ON_LOAD);
        adStateInfo.setMsg("广告加载成功");
        mDefaultAdCallback.onLoadResult(adStateInfo);
        report(ActionEnum.AdAction.AdLoad);
    }

    public void onADShowSuper() {
        CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "广告展示成功");
        // From this stage on, errors raise no callback.
        mAdProcess = AdProcess.AD_SHOW_SUC;
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_SHOW);
        adStateInfo.setMsg("广告展示成功");
        mDefaultAdCallback.onShowStateChange(adStateInfo);
    }

    public void onComplainSuccessSuper() {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_COMPLAIN);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
    }

    public void onLoadErrorCallback(String msg) {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdLoadState.ON_ERROR);
        adStateInfo.setMsg(msg);
        mDefaultAdCallback.onLoadResult(adStateInfo);
    }

    public void onShowErrorCallback(String msg) {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_ERROR);
        adStateInfo.setMsg(msg);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
    }

    public void onShowRewardCallback() {
        final AdStateInfo adStateInfo = new AdStateInfo(adPosId, AdStateInfo.AdShowState.ON_REWARD);
        mDefaultAdCallback.onShowStateChange(adStateInfo);
    }

    /**
     * 注册广告回调
     *
     * @param adCallback 回调
     */
    @Override
    public void setAdCallback(DefaultAdCallback adCallback) {
        // A null callback is ignored, and any earlier callback stays registered.
        if (adCallback == null) {
            CommLogUtils.e(Q1Tag.Q1_AD, getTagClass() + "adCallback为空，不做处理");
            return;
        }
        mAdCallback = adCallback;
    }

}
