package com.q1.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Stand-in for the platform SDK (sign-in, pay, event tracking), not the real SDK. init asks for
 * privacy consent in a plain dialog and answers through the config's callback; pay answers
 * unpaid; permissions ask Android; every call writes its name and arguments to the log under the
 * tag "Q1PlatformSDK". No account, pay or tracking server is behind it.
 */
public class Q1PlatformSDK {
    private static final String TAG = "Q1PlatformSDK";
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static Activity sActivity;
    private static SdkConfig sConfig;
    private static Q1Configuration sConfiguration;
    private static PermissionCallback sPermissionCallback;

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    public static void init(Activity activity, SdkConfig config) {
        log("init", config);
        sActivity = activity;
        sConfig = config;
        Q1ContextWrapper.init(activity);
        sConfiguration = new Q1Configuration(activity);
        privacyDialog(isAgree -> sConfig.getCallback().onAgreePriCallback(isAgree));
    }

    /** The policy text with agree and refuse buttons, or with only a close button when no answer is wanted. */
    private static void privacyDialog(Consumer<Boolean> answer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(sActivity).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》，我们将按其约定处理您的个人信息。")
                .setCancelable(false);
        if (answer == null) {
            builder.setPositiveButton("关闭", null);
        } else {
            builder.setPositiveButton("同意", (dialog, which) -> answer.accept(true))
                    .setNegativeButton("拒绝", (dialog, which) -> answer.accept(false));
        }
        builder.show();
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static Q1Configuration getConfiguration() {
        return sConfiguration;
    }

    public static void setActivity(Activity activity) {
        log("setActivity", activity);
        sActivity = activity;
    }

    public static void setEnvironment(int environment) {
        log("setEnvironment", environment);
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        log("setRadidAndRsid", radid, rsid);
        sConfiguration.setRadidAndRsid(radid, rsid);
    }

    public static boolean isSimulator() {
        log("isSimulator");
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    // ---- account: the sign-in service is not rebuilt, so these only log ----
    public static void login() {
        log("login");
    }

    public static void logout() {
        log("logout");
    }

    public static void register() {
        log("register");
    }

    public static void switchAccount() {
        log("switchAccount");
    }

    public static void authentication() {
        log("authentication");
    }

    /** 0: no identity has been verified, as no verification service stands behind this. */
    public static int getIdAuth() {
        log("getIdAuth");
        return 0;
    }

    /** No billing service stands behind this stand-in: every order answers unpaid. */
    public static void pay(PayParams params) {
        log("pay", params);
        sConfig.getCallback().onPayCallback(false, params);
    }

    // ---- permissions ----
    public static boolean hasPermission(String... permissions) {
        log("hasPermission", (Object) permissions);
        for (String permission : permissions) {
            if (sActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static void requestIfNeed(PermissionCallback callback, String permission) {
        if (hasPermission(permission)) {
            callback.onPermissionResult(true);
            return;
        }
        sPermissionCallback = callback;
        sActivity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        log("requestReadPhoneStatePermissionIfNeed", callback);
        requestIfNeed(callback, android.Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        log("requestRecordPermissionIfNeed", callback);
        requestIfNeed(callback, android.Manifest.permission.RECORD_AUDIO);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        log("requestSdcardPermissionIfNeed", callback);
        requestIfNeed(callback, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || sPermissionCallback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        PermissionCallback callback = sPermissionCallback;
        sPermissionCallback = null;
        callback.onPermissionResult(granted);
    }

    public static void openPermissionSetting(int requestCode) {
        log("openPermissionSetting", requestCode);
        sActivity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", sActivity.getPackageName(), null)), requestCode);
    }

    // ---- privacy and links ----
    /** Only a channel build has a channel's own privacy policy. */
    public static boolean shouldShowChannelPrivacyPolicy() {
        log("shouldShowChannelPrivacyPolicy");
        return sConfig.getSdkType() == SdkTypeEnum.Channel;
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        log("showChannelPrivacyPolicy", callback);
        privacyDialog(callback::onPrivacyPolicyResult);
    }

    public static void showPrivacyPolicyView() {
        log("showPrivacyPolicyView");
        privacyDialog(null);
    }

    public static void openLink(String url, boolean isFinish) {
        log("openLink", url, isFinish);
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (isFinish) sActivity.finish();
    }

    // ---- lifecycle hooks ----
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public static void onAttachedToWindow() {
        log("onAttachedToWindow");
    }

    public static void onDetachedFromWindow() {
        log("onDetachedFromWindow");
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged", hasFocus);
    }

    public static void onStart() {
        log("onStart");
    }

    public static void onRestart() {
        log("onRestart");
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void onStop() {
        log("onStop");
    }

    public static void onDestroy() {
        log("onDestroy");
    }

    // ---- event tracking: no tracking server stands behind these, so they only log ----
    public static void trackCreateRole(EventParams params) {
        log("trackCreateRole", params);
    }

    public static void trackLevelUp(EventParams params) {
        log("trackLevelUp", params);
    }

    public static void trackPayBegin(EventParams params) {
        log("trackPayBegin", params);
    }

    public static void trackPayCancel(EventParams params) {
        log("trackPayCancel", params);
    }

    public static void trackPayEnd(EventParams params) {
        log("trackPayEnd", params);
    }

    public static void trackPayError(EventParams params) {
        log("trackPayError", params);
    }

    public static void trackRoleLogin(EventParams params) {
        log("trackRoleLogin", params);
    }

    public static void trackRoleLoginError(EventParams params) {
        log("trackRoleLoginError", params);
    }

    public static void trackRoleLogout(EventParams params) {
        log("trackRoleLogout", params);
    }

    public static void trackSdkLogin(EventParams params) {
        log("trackSdkLogin", params);
    }

    public static void trackSdkLoginError(EventParams params) {
        log("trackSdkLoginError", params);
    }

    public static void trackSelectServer(EventParams params) {
        log("trackSelectServer", params);
    }

    public static void trackStartEvent(EventParams params) {
        log("trackStartEvent", params);
    }

    public static void trackUserEvent(EventParams params) {
        log("trackUserEvent", params);
    }

    public static void trackUserLogin(EventParams params) {
        log("trackUserLogin", params);
    }

    public static void trackUserLoginError(EventParams params) {
        log("trackUserLoginError", params);
    }

    public static void trackUpdateBegin(String detail) {
        log("trackUpdateBegin", detail);
    }

    public static void trackUpdateEnd(String detail) {
        log("trackUpdateEnd", detail);
    }

    public static void trackUpdateError(String detail) {
        log("trackUpdateError", detail);
    }
}
