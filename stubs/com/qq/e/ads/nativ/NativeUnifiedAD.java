package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.PlainAd;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT ad SDK (not the real SDK): loads plain self-rendered ads. */
public class NativeUnifiedAD extends PlainAd {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadData(int count) {
        load(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(context, posId));
            }
            listener.onADLoaded(ads);
        }, listener::onNoAD);
    }
}
