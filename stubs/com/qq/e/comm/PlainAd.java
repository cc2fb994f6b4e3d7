package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stand-in for the GDT ad SDK (com.qq.e), not the real SDK; this class is the stand-in's own. It
 * serves no real ads: a load answers on the main thread, with the ad when the device has an active
 * network and with an AdError otherwise. A shown ad is a plain view naming its position, whose
 * text is the ad (a tap is a click), with a complain and a close button. An ad shows once per
 * load. No auction stands behind it, so its eCPM is -1 (no price). Ads without an activity of
 * their own show on the activity in front, which the app's common library follows.
 */
public class PlainAd {
    public static final int ERROR_NO_NETWORK = 1;

    protected final Context context;
    protected final String posId;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private NegativeFeedbackListener feedbackListener;
    private boolean loaded;
    private boolean shown;

    public PlainAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    protected void load(Runnable onLoaded, Consumer<AdError> onNoAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                onNoAd.accept(new AdError(ERROR_NO_NETWORK, "no active network"));
                return;
            }
            markLoaded();
            onLoaded.run();
        });
    }

    /** A loaded ad is valid until it is shown. */
    protected void markLoaded() {
        loaded = true;
        shown = false;
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    protected void markShown() {
        shown = true;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        feedbackListener = listener;
    }

    /** Builds the plain ad on screen and marks the ad as shown. */
    public View adView(Context viewContext, String closeText, Runnable onClick, Runnable onClose) {
        markShown();
        LinearLayout view = new LinearLayout(viewContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(32, 32, 32, 32);
        TextView text = new TextView(viewContext);
        text.setText("广告 " + posId);
        text.setTextColor(Color.BLACK);
        text.setTextSize(24);
        text.setOnClickListener(v -> onClick.run());
        view.addView(text);
        view.addView(button(viewContext, "投诉", () -> {
            if (feedbackListener != null) feedbackListener.onComplainSuccess();
        }));
        view.addView(button(viewContext, closeText, onClose));
        return view;
    }

    private static Button button(Context viewContext, String label, Runnable onClick) {
        Button button = new Button(viewContext);
        button.setText(label);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    /** Shows the plain ad in a dialog; closing the dialog closes the ad. */
    protected void showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, "关闭", onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
