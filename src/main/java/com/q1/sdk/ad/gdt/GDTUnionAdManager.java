/*
 * Routes ad load and show requests to per-type ad models built on the GDTAdSdk, behind a lazily
 * created singleton. init must run first: it checks that the SDK class is present, reads the app
 * ID from manifest metadata, applies global settings and starts the SDK. Only the asynchronous
 * start-success callback enables the public ad methods. Each request resolves an IAdModel from a
 * map keyed by actor ID plus ad position ID, creating one by ad type on a miss, then sets the
 * caller's callback on it and delegates. Splash models are dropped from the map after a show,
 * while other types are reused across requests.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.MetaUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ad.AdStateInfo;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.Constants;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.interf.IUnionAd;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;

/**
 * 广点通广告管理器
 */
public class GDTUnionAdManager implements IUnionAd {

    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the returned result
     * isSupported, the method returns early (with result.result where a value is expected) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the private constructor from a reflective class lookup, so it only has meaning once
     * getInstance has run; init refuses to start the SDK when it is false.
     */
    public static boolean sDependency;//是否依赖
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GDTUnionAdManager sInstance;
    /**
     * Becomes true only in onStartSuccess; until then doLoadAd, doShowAd and doLoadAndShowAd
     * return silently without invoking any callback.
     */
    private boolean isInitSuc = false;
    private Context applicationContext;

    //单例模式
    public static GDTUnionAdManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], GDTUnionAdManager.class);
        if (result.isSupported) {
            return (GDTUnionAdManager) result.result;
        } else {
            // The outer test skips the lock once the instance exists; the inner test stops two
            // threads that both passed the first check from each creating an instance.
            if (sInstance == null) {
                synchronized (GDTUnionAdManager.class) {
                    if (sInstance == null) {
                        sInstance = new GDTUnionAdManager();
                    }
                }
            }
            return sInstance;
        }
    }

    private GDTUnionAdManager() {
        //检查是否依赖了sdk
        try {
            // Only this lookup decides the flag; a ClassNotFoundException means the SDK is absent,
            // and init will then return early.
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    /**
     * 用于缓存所有广告实例
     */
    private final HashMap<String, IAdModel> mAdMap = new HashMap<>();

    //加载广告，成功和失败等结果会通过callback回调
    @Override
    public void doLoadAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 37, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitSuc) {
            return;
        }
        // This entry point guards unionAdParam against null before resolving a model.
        if (unionAdParam == null) {
            CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + "load失败，unionAdParam参数不能为空");
            return;
        }
        // A null model means a blank ad position ID or a missing or unknown ad type; the cause is
        // already logged, and the caller gets an ON_ERROR load result.
        IAdModel adModel = getAdModelInstance(adTransInfo, unionAdParam);
        if (adModel == null) {
            onLoadErrorCallback(unionAdParam, adCallback);
            return;
        }
        // The callback is set on every call, so a cached model reports to whichever caller used it
        // last.
        adModel.setAdCallback(adCallback);
        adModel.doLoadAd();
    }

    //显示广告，成功和失败等结果会通过callback回调
    @Override
    public void doShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 38, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitSuc) {
            return;
        }
        // This reuses the model cached by an earlier doLoadAd for the same actor and position; on
        // a miss, a fresh model is created and cached here.
        IAdModel adModel = getAdModelInstance(adTransInfo, unionAdParam);
        if (adModel == null) {
            // Failures on the show path are reported through onShowStateChange, not onLoadResult.
            onShowErrorCallback(unionAdParam, adCallback);
            return;
        }
        adModel.setAdCallback(adCallback);
        // A splash model is evicted right after this call, so the next request for that key builds
        // a new SplashADModel.
        adModel.doShowAd();
        //闪屏广告，移除缓存
        removeSplashADModel(adTransInfo, unionAdParam, adModel);
    }

    //加载广告，成功后会展示，失败等结果会通过callback回调
    @Override
    public void doLoadAndShowAd(AdTransInfo adTransInfo, UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adCallback}, this, changeQuickRedirect, false, 39, new Class[]{AdTransInfo.class, UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitSuc) {
            return;
        }
        IAdModel adModel = getAdModelInstance(adTransInfo, unionAdParam);
        if (adModel == null) {
            onLoadErrorCallback(unionAdParam, adCallback);
            return;
        }
        adModel.setAdCallback(adCallback);
        // The param is passed again here, while doLoadAd relies on the one given when the model
        // was first created.
        adModel.doLoadAndShowAd(unionAdParam);
        //闪屏广告，移除缓存
        removeSplashADModel(adTransInfo, unionAdParam, adModel);
    }

    private IAdModel getAdModelInstance(AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam}, this, changeQuickRedirect, false, 40, new Class[]{AdTransInfo.class, UnionAdParam.class}, IAdModel.class);
        if (result.isSupported) {
            return (IAdModel) result.result;
        } else {
            // Resolution order: validate the position ID, look up the cache, then build a model by
            // ad type and cache only non-null results.
            String adPosID = unionAdParam.getAdPosId();
            if (TextUtils.isEmpty(adPosID)) {
                CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + "广告位ID不能为空");
                return null;
            }

            IAdModel adModel;
            // The key is plain string concatenation; for example, actor ID 1001 and position A1
            // give "1001A1". removeSplashADModel rebuilds the same key.
            String key = adTransInfo.getCustomData().getActorId() + adPosID;
            adModel = mAdMap.get(key);
            // A cache hit returns before the ad type is checked, so a later call with a different
            // type for the same key gets the existing model.
            if (adModel != null) {
                return adModel;
            }

            UnionAdParam.AdType adType = unionAdParam.getAdType();
            if (adType == null) {
                CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + "广告类型为空");
                return null;
            }
            switch (adType) {
                case RewardVideoAD:
                    adModel = new RewardVideoADModel(applicationContext, adTransInfo, unionAdParam);
                    break;
                case UnifiedInterstitiallFullScreenAD:
                    adModel = new UnifiedInterstitialFullScreenADModel(applicationContext, adTransInfo, unionAdParam);
                    break;
                case UnifiedInterstitiallAD:
                    adModel = new UnifiedInterstitialADModel(applicationContext, adTransInfo, unionAdParam);
                    break;
                case SplashAD:
                    adModel = new SplashADModel(applicationContext, adTransInfo, unionAdParam);
                    break;
                case NativeExpressAD:
                    adModel = new NativeExpressADModel(applicationContext, adTransInfo, unionAdParam);
                    break;
                // Any other enum value yields null, which the callers turn into an error callback.
                default:
                    adModel = null;
                    CommLogUtils.e(Q1Tag.Q1_AD, TAG_CLASS + "load失败，未知广告类型：" + adType);
                    break;
            }
            // Failed creations are not cached, so the next request tries again.
            if (adModel != null) {
                mAdMap.put(key, adModel);
            }
            return adModel;
        }
    }

    @Override
    public String getMetaAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The ID is read as an int first; for example, a numeric meta value 1234 returns
            // "1234". When that lookup gives the default 0, the same key is read as a string,
            // which init checks with TextUtils.isEmpty.
            int appId = MetaUtils.getInt(Constants.KEY_Q1_UNION_GDT_APPID, 0);
            if (appId != 0) {
                return appId + "";
            }
            return MetaUtils.getString(Constants.KEY_Q1_UNION_GDT_APPID);
        }
    }

    private static final String TAG_CLASS = "[union gdt]";

    @Override
    public void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sDependency) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "未依赖SDK");
            return;
        }
        final String gdtAppId = getMetaAppId();
        if (TextUtils.isEmpty(gdtAppId)) {
            CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "未在AndroidManifest配置 Q1_UNION_GDT_APPID");
            return;
        }
        // The context is stored before the SDK starts and is later handed to every model
        // constructor.
        this.applicationContext = context;
        //配置GDTAdSDK
        configureGDTAdSDK();
        // Settings are applied first, then the SDK is initialised and started; start reports back
        // asynchronously through the listener below.
        GDTAdSdk.initWithoutStart(context, gdtAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isInitSuc = true;
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "初始化成功 " + gdtAppId);
            }

            @Override
            public void onStartFailed(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 46, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed start leaves isInitSuc false, so every later ad request is ignored;
                // nothing here retries.
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "初始化失败 onStartFailed：" + e.toString());
            }
        });

    }

    private void configureGDTAdSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default -1 stands for an absent key; 0 and other non-positive values are also
        // skipped.
        int channel = MetaUtils.getInt(Constants.KEY_Q1_UNION_CHANNEL, -1);
        if (channel > 0) {
            GlobalSetting.setChannel(channel);
        }
        GlobalSetting.setEnableMediationTool(true);
        GlobalSetting.setEnableCollectAppInstallStatus(true);
    }

    private void onShowErrorCallback(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, this, changeQuickRedirect, false, 41, new Class[]{UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback, the error is only visible in the log written by getAdModelInstance,
        // which logs on each path that returns null.
        if (adCallback != null) {
            AdStateInfo adStateInfo = new AdStateInfo(unionAdParam.getAdPosId(), AdStateInfo.AdShowState.ON_ERROR);
            adStateInfo.setMsg("参数错误，请检查错误日志");
            adCallback.onShowStateChange(adStateInfo);
        }
    }

    private void onLoadErrorCallback(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{unionAdParam, adCallback}, this, changeQuickRedirect, false, 42, new Class[]{UnionAdParam.class, DefaultAdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adCallback != null) {
            AdStateInfo adStateInfo = new AdStateInfo(unionAdParam.getAdPosId(), AdStateInfo.AdLoadState.ON_ERROR);
            adStateInfo.setMsg("参数错误，请检查错误日志");
            adCallback.onLoadResult(adStateInfo);
        }
    }

    private void removeSplashADModel(AdTransInfo adTransInfo, UnionAdParam unionAdParam, IAdModel adModel) {
        if (PatchProxy.proxy(new Object[]{adTransInfo, unionAdParam, adModel}, this, changeQuickRedirect, false, 43, new Class[]{AdTransInfo.class, UnionAdParam.class, IAdModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only splash models are evicted, and the key is rebuilt the same way as in
        // getAdModelInstance.
        if (adModel instanceof SplashADModel) {
            mAdMap.remove(adTransInfo.getCustomData().getActorId() + unionAdParam.getAdPosId());
        }
    }


}
