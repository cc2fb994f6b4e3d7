package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the GDT ad SDK (not the real SDK): starting succeeds for a non-empty app ID. */
public class GDTAdSdk {
    private static String sAppId;

    public static void initWithoutStart(Context context, String appId) {
        sAppId = appId;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(sAppId)) {
            listener.onStartFailed(new IllegalStateException("no app ID"));
        } else {
            listener.onStartSuccess();
        }
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
