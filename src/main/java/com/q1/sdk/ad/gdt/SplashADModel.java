/*
 * Runs a GDT splash ad through the BaseAdModel lifecycle. createAd builds the SplashAD with this
 * class as its listener, and doLoadAd fetches the ad without showing it. Once loading has
 * succeeded, doShowAd opens SplashADActivity and shows the ad into that activity's container
 * through a SplashListener callback. The SDK callbacks below forward to base class hooks. On
 * dismissal, the model finishes the splash activity it was handed and then reports the close.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.constants.Constants;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：开屏广告
 * </pre>
 */
public class SplashADModel extends BaseAdModel implements SplashADListener {
    protected String TAG_CLASS = "[union gdt 开屏广告]";

    private SplashAD mSplashAD;
    private Activity mSplashActivity;

    /**
     * Written by SplashADActivity: set to its container in onCreate and to null in finish.
     */
    public static ViewGroup sSplashContainer;

    /**
     * Picks the full-screen fetch and show calls together. It starts true and nothing in this
     * class changes it.
     */
    private boolean isFullScreen = true;

    public SplashADModel(Context context, AdTransInfo adTransInfo, UnionAdParam adParam) {
        super(context, adTransInfo, adParam);
    }

    @Override
    public void createAd(AdTransInfo adTransInfo, String adCode) {
        mSplashAD = new SplashAD(mApplicationContext, adCode, this);
    }

    @Override
    public void doLoadAd() {
        if (mSplashAD == null) {
            return;
        }

        // Only when the shakable meta key is configured is a shakable entry of "0" sent as extra
        // user data before the fetch.
        if (!isShakableEmpty()) {
            Map<String, String> map = new HashMap<>();
            map.put("shakable", "0");
            GlobalSetting.setExtraUserData(map);
        }

        if (isFullScreen) {
            mSplashAD.fetchFullScreenAdOnly();
        } else {
            mSplashAD.fetchAdOnly();
        }
    }

    @Override
    public void doShowAd() {
        if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mSplashAD.isValid()) {
            // The ad is not shown here directly. The listener runs from the activity's first
            // onResume and receives the activity and its container.
            SplashADActivity.startActivity(Q1ContextWrapper.getTopActivity(), new SplashListener() {
                @Override
                public void onCreate(Activity activity, ViewGroup container) {
                    mSplashActivity = activity;
                    if (mSplashAD == null) {
                        return;
                    }
                    if (isFullScreen) {
                        mSplashAD.showFullScreenAd(container);
                    } else {
                        mSplashAD.showAd(container);
                    }
                }
            });
        } else {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
        }
    }

    /**
     * @return true 表示未配置 Q1_UNION_SHAKABLE，false 表示已配置
     */
    public boolean isShakableEmpty() {
        // Reads the key as an integer first, with -1 as the not-found default. On -1 it rereads
        // the key as a string, so a value stored as text still counts. For example, an integer 1
        // becomes "1" and the method returns false. An absent key falls through to the string
        // read, and the result then depends on whether that read is empty.
        int shakableInt = MetaUtils.getInt(Constants.KEY_Q1_UNION_SHAKABLE, -1);
        String shakable;
        if (shakableInt == -1) {
            shakable = MetaUtils.getString(Constants.KEY_Q1_UNION_SHAKABLE);
        } else {
            shakable = String.valueOf(shakableInt);
        }
        return TextUtils.isEmpty(shakable);
    }

    @Override
    public boolean isValidAd() {
        if (mSplashAD == null) {
            return false;
        }
        return mSplashAD.isValid();
    }

    @Override
    public String getECPMLevel() {
        if (mSplashAD == null) {
            return "";
        }
        return mSplashAD.getECPMLevel();
    }

    @Override
    public int getECPM() {
        if (mSplashAD == null) {
            return 0;
        }
        return mSplashAD.getECPM();
    }

    @Override
    public void onADDismissed() {
        // Finishes the splash activity before reporting the close. Nulling the reference stops a
        // second dismissal from finishing it again.
        if (mSplashActivity != null) {
            mSplashActivity.finish();
            mSplashActivity = null;
        }
        onADCloseSuper();
    }

    @Override
    public void onNoAD(AdError adError) {
        onADErrorSuper(adError);
    }

    @Override
    public void onADPresent() {
        onADShowSuper();
    }

    @Override
    public void onADClicked() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告被点击时调用，不代表满足计费条件（如点击时网络异常）");
        onADClickSuper();
    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {
        CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告曝光时调用");
        onADExposeSuper();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        onADLoadSuper();
    }

    public interface SplashListener {
        void onCreate(Activity activity, ViewGroup container);
    }

    @Override
    public String getTagClass() {
        return TAG_CLASS;
    }
}
