package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.PlainAd;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): a plain splash ad shown in the given container.
 * It dismisses itself after a countdown of {@link #COUNTDOWN_MS}, or at once on 跳过 (skip).
 */
public class SplashAD extends PlainAd {
    public static final long COUNTDOWN_MS = 3000;
    private static final long VALID_MS = 30 * 60 * 1000;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        load(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS), listener::onNoAD);
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        View[] view = new View[1];
        Runnable dismiss = () -> {
            if (container.indexOfChild(view[0]) < 0) return;
            container.removeView(view[0]);
            listener.onADDismissed();
        };
        view[0] = adView(container.getContext(), "跳过", listener::onADClicked, dismiss);
        container.addView(view[0]);
        listener.onADPresent();
        listener.onADExposure();
        container.postDelayed(dismiss, COUNTDOWN_MS);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }
}
