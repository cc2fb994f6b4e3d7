package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.comm.PlainAd;

/** Stand-in for the GDT ad SDK (not the real SDK): what an ad shows; plain ads are images (type 1). */
public class AdData extends PlainAd {
    /** Made by a loader for an ad it has loaded. */
    public AdData(Context context, String posId) {
        super(context, posId);
        markLoaded();
    }

    public String getTitle() {
        return "广告 " + posId;
    }

    public String getDesc() {
        return "广告位 " + posId;
    }

    public int getAdPatternType() {
        return 1;
    }

    public int getVideoDuration() {
        return 0;
    }

    /** Plain ads have no video player or other properties. */
    public <T> T getProperty(Class<T> type) {
        return null;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
