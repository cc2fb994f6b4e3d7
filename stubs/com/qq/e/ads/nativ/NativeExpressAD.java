package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.PlainAd;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT ad SDK (not the real SDK): loads plain feed ads as views. */
public class NativeExpressAD extends PlainAd {
    private final ADSize size;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        super(context, posId);
        this.size = size;
        this.listener = listener;
    }

    /** Plain ads are images, so the video option goes unused. */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        load(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, new AdData(context, posId), size, listener));
            }
            listener.onADLoaded(views);
        }, listener::onNoAD);
    }

    public String getAdNetWorkName() {
        return PlainAd.class.getSimpleName();
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }
}
