package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.PlainAd;
import com.qq.e.comm.listeners.ADRewardListener;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): a plain interstitial in a dialog, full-screen or
 * half-screen alike. Plain ads are images, so the video, media and reward settings go unused.
 */
public class UnifiedInterstitialAD extends PlainAd {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(activity, posId);
        this.activity = activity;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setRewardListener(ADRewardListener rewardListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load(listener::onADReceive, listener::onNoAD);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity host) {
        showDialog(host, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }
}
