/*
 * Hosts the splash ad in its own full-screen activity. SplashADModel calls startActivity, which
 * stores the listener statically and launches this activity. onCreate inflates the layout and
 * publishes its container through SplashADModel.sSplashContainer. The first onResume then hands
 * this activity and the container back to the listener so the model can show the ad into it.
 * finish clears the shared container reference.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.ad.R;
import com.qq.e.ads.splash.SplashAD;

public class SplashADActivity extends Activity {
    private static final String TAG_CLASS = "[union gdt 开屏广告]";
    private static final String DATA_KEY_POS_ID = "ad_pos_id";

    /**
     * Static so that startActivity can pass the listener to the instance the system creates. Each
     * call replaces the previous listener.
     */
    private static SplashADModel.SplashListener sSplashListener;

    private ViewGroup container;
    private SplashAD mSplashAD;
    private boolean isNotchAdaptation = true;
    private boolean isFullScreen = true;
    private boolean isAdShown;
    private Activity currentActivity;

    @Override
    public void finish() {
        super.finish();
        // Cleared so the model does not keep this activity's view after the activity closes.
        SplashADModel.sSplashContainer = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the decor view so the container is laid out before the ad is shown into it.
        // Only the first resume shows it: returning from the ad's landing page keeps that ad.
        if (isAdShown) {
            return;
        }
        isAdShown = true;
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                sSplashListener.onCreate(currentActivity, container);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the bar and cutout settings before the layout is inflated.
        setSystemUi();

        setContentView(R.layout.activity_splash_ad);
        container = this.findViewById(R.id.splash_container);
        currentActivity = this;
        SplashADModel.sSplashContainer = container;
    }

    /**
     * 隐藏虚拟按键, 并且全屏
     */
    private void hideSystemUI() {
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Sticky immersive mode keeps the bars hidden after a swipe briefly reveals them. Older
        // versions can only dim the bars with low profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(flags);

        // Any change to the bars, such as the user revealing them, reapplies setSystemUi and
        // restores the full-screen state.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> setSystemUi());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Lets the content extend into the display cutout on the short edges, so the ad covers
            // the notch area.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * 展示虚拟按键
     */
    private void showSystemUI() {
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> setSystemUi());
    }

    /**
     * 设置系统UI
     */
    private void setSystemUi() {
        // 隐藏虚拟按键 // 开启全面屏
        if (!isNotchAdaptation) {
            showSystemUI();
        } else {
            hideSystemUI();
        }
    }

    public static void startActivity(Activity activity, SplashADModel.SplashListener listener) {
        sSplashListener = listener;
        activity.startActivity(new Intent(activity, SplashADActivity.class));
    }
}
