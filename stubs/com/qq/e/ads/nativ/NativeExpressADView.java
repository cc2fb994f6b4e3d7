package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

/**
 * Stand-in for the GDT ad SDK (not the real SDK): a plain feed ad. render() fills the view with
 * the ad, then reports it rendered and exposed; whoever shows it adds it to the screen.
 */
public class NativeExpressADView extends FrameLayout {
    private final AdData data;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, AdData data, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        setLayoutParams(size.layoutParams(context));
    }

    public AdData getBoundData() {
        return data;
    }

    public boolean isValid() {
        return data.isValid();
    }

    public int getECPM() {
        return data.getECPM();
    }

    public String getECPMLevel() {
        return data.getECPMLevel();
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener feedbackListener) {
        data.setNegativeFeedbackListener(feedbackListener);
    }

    /** Plain ads are images: there is no video to follow or preload. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    public void render() {
        addView(data.adView(getContext(), "关闭", () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
        post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }
}
