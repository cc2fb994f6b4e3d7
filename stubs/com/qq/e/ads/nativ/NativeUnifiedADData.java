package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.AdData;

import java.util.List;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): a plain self-rendered ad. The app's own views
 * show it: a tap on a bound view is a click, and the ad counts as exposed once bound. Plain ads
 * are images, not videos or app downloads, so the video and download calls have nothing to do.
 */
public class NativeUnifiedADData extends AdData {
    private static final int IMAGE_COLOR = 0xFF3F7FBF;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(Context context, String posId) {
        super(context, posId);
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public int getAppStatus() {
        return 0;
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context viewContext, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews, List<View> customClickableViews) {
        markShown();
        bindCTAViews(clickableViews);
        container.post(() -> {
            if (eventListener != null) eventListener.onADExposed();
        });
    }

    public void bindCTAViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onADClicked();
            });
        }
    }

    /** The ad's image is a plain solid placeholder. */
    public void bindImageViews(List<ImageView> views, int defaultImageRes) {
        for (ImageView view : views) {
            view.setImageDrawable(new ColorDrawable(IMAGE_COLOR));
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public int getVideoCurrentPosition() {
        return 0;
    }
}
