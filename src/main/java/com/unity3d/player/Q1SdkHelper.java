/*
 * Acts as a static facade over the platform SDK, covering setup, account actions, payment,
 * permissions, lifecycle forwarding and event tracking. Most methods pass their arguments straight
 * through. The others first assemble an SDK object: SdkConfig for setup, PayParams for pay, and an
 * EventParams for each track call. Setup takes its SDK type and environment either as fixed values
 * or from a properties file that is copied from the APK assets into external cache on first run.
 * Payment tracking packs the order fields into one semicolon-separated extra string through
 * wrapperPayExtra. The class keeps no state of its own.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class Q1SdkHelper {

    /**
     * These are the codes read from the sdkType property, and each maps to one SdkTypeEnum value
     * in initWithPropertiesFile.
     */
    private static final int SDK_TYPE_GLACIER = 1, SDK_TYPE_VEST = 2, SDK_TYPE_CHANNEL = 3;
    /**
     * Names both the bundled asset and its copy in external cache.
     */
    private static final String FILE_NAME_PROPERTIES = "com.HappyPlus.slzg";
    private static final String TAG = "Q1SdkHelper";

    /**
     * These getters read the SDK's current configuration object on every call, so they return
     * whatever it holds at that moment.
     */
    public static String getAppId() {
        return getConfiguration().getAppId();
    }

    public static Q1Configuration getConfiguration() {
        return Q1PlatformSDK.getConfiguration();
    }

    public static int getIdAuth() {
        return Q1PlatformSDK.getIdAuth();
    }

    public static String getImei() {
        return getConfiguration().getImei();
    }

    public static String getImeiMd5() {
        return getConfiguration().getImeiMd5();
    }

    /**
     * String concatenation turns the pid into text, so a pid of 12 becomes "12".
     */
    public static String getPid() {
        return getConfiguration().getPid() + "";
    }

    public static String getRadid() {
        return getConfiguration().getRadid();
    }

    public static String getRsid() {
        return getConfiguration().getRsid();
    }

    public static String getUuid() {
        return getConfiguration().getUuid();
    }

    public static boolean hasPermission(String... permissions) {
        return Q1PlatformSDK.hasPermission(permissions);
    }

    public static void idAuth(boolean needIdCardInfo) {
        Q1PlatformSDK.authentication();
    }

    /**
     * Fixed setup used by LauncherActivity: Glacier type, environment 0, and the given callback,
     * which receives SDK events such as the privacy-consent answer.
     */
    public static void init(Activity activity, Q1Callback callback) {
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().sdkType(SdkTypeEnum.Glacier).environment(0).callback(callback).build());
    }

    /**
     * Reads the SDK type and environment from a properties file and falls back to Glacier with
     * environment 4 when any step throws. The builder starts with only the callback set. Both
     * numbers are parsed before the builder is touched again, so a bad file leaves nothing
     * half-applied before the fallback.
     */
    public static void initWithPropertiesFile(Activity activity, Q1Callback callback) {
        // 通过配置文件初始化
        SdkConfig.Builder sdkConfig = new SdkConfig.Builder().callback(callback);
        // Declared outside the try so that finally can reach whichever stream was opened last.
        InputStream is = null;
        try {
            // Only the cache copy is ever read. Once it exists, later launches use it and never
            // look at the asset again.
            File f = new File(activity.getExternalCacheDir(), FILE_NAME_PROPERTIES);
            if (!f.exists()) {
                Log.d(TAG, "第一次启动，复制 " + FILE_NAME_PROPERTIES);
                is = activity.getAssets().open(FILE_NAME_PROPERTIES);
                FileIOUtils.writeIS(f, is);
            }
            is = new FileInputStream(f);
            Properties props = new Properties();
            props.load(is);

            // Integer.parseInt throws on a missing (null) or non-numeric value, which sends
            // control to the fallback.
            int sdkType = Integer.parseInt(props.getProperty("sdkType"));
            int environment = Integer.parseInt(props.getProperty("environment"));
            // An sdkType other than 1, 2 or 3 sets no type and does not trigger the fallback. For
            // example, sdkType=5 with environment=2 builds with environment 2 and no type set
            // here.
            if (SDK_TYPE_GLACIER == sdkType) {
                sdkConfig.sdkType(SdkTypeEnum.Glacier);
            } else if (SDK_TYPE_VEST == sdkType) {
                sdkConfig.sdkType(SdkTypeEnum.Vest);
            } else if (SDK_TYPE_CHANNEL == sdkType) {
                sdkConfig.sdkType(SdkTypeEnum.Channel);
            }
            sdkConfig.environment(environment);

            Log.d(TAG, "配置文件初始化, " + "SDK_TYPE: " + sdkType + ", environment: " + environment);
        } catch (Exception e) {
            // 默认初始化
            sdkConfig.sdkType(SdkTypeEnum.Glacier).environment(4).build();
            // The same fallback covers a failed copy, a missing asset, a read error and a parse
            // error alike.
            Log.d(TAG, "默认方式初始化");
        } finally {
            // Runs on both paths. is is still null if the failure came before any stream was
            // opened.
            ObjectUtils.closeQuietly(is);
        }

        // Setup happens whether the file or the fallback supplied the settings.
        Q1PlatformSDK.init(activity, sdkConfig.build());
    }

    /**
     * Any nonzero auth value counts as authenticated: 1 gives true, 0 gives false.
     */
    public static boolean isIdAuth() {
        return getIdAuth() != 0;
    }

    public static boolean isSimulator() {
        return Q1PlatformSDK.isSimulator();
    }

    public static void login() {
        Q1PlatformSDK.login();
    }

    public static void logout() {
        Q1PlatformSDK.logout();
    }

    /**
     * The lifecycle and window hooks from here on only forward to the SDK, which sees these events
     * only if the host activity calls them from its own matching callbacks.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onAttachedToWindow() {
        Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onDestroy() {
        Q1PlatformSDK.onDestroy();
    }

    public static void onDetachedFromWindow() {
        Q1PlatformSDK.onDetachedFromWindow();
    }

    public static void onPause() {
        Q1PlatformSDK.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        Q1PlatformSDK.onRestart();
    }

    public static void onResume() {
        Q1PlatformSDK.onResume();
    }

    public static void onStart() {
        Q1PlatformSDK.onStart();
    }

    public static void onStop() {
        Q1PlatformSDK.onStop();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void openLink(String url, boolean isFinish) {
        Q1PlatformSDK.openLink(url, isFinish);
    }

    public static void openPermissionSetting(int requestCode) {
        Q1PlatformSDK.openPermissionSetting(requestCode);
    }

    /**
     * Copies each argument into one PayParams field with no checks. money stays a string and
     * serverId stays an int.
     */
    public static void pay(int serverId, String roleId, String userId, String orderNo, String money, String orderItem,
                           String orderSign, String currencyType, String developerPayload) {
        PayParams params = new PayParams();
        params.roleId = roleId;
        params.userId = userId;
        params.money = money;
        params.orderNo = orderNo;
        params.orderItem = orderItem;
        params.serverId = serverId;
        params.orderSign = orderSign;
        params.currencyType = currencyType;
        params.developerPayload = developerPayload;
        Q1PlatformSDK.pay(params);
    }

    public static void register() {
        Q1PlatformSDK.register();
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }

    public static void setActivity(Activity activity) {
        Q1PlatformSDK.setActivity(activity);
    }

    /**
     * Replaces the callback on the SDK's existing config object rather than running setup again.
     */
    public static void setCallBack(Q1Callback callback) {
        Q1PlatformSDK.getConfig().setCallback(callback);
    }

    public static void setEnvironment(int environment) {
        Q1PlatformSDK.setEnvironment(environment);
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback policyCallback) {
        Q1PlatformSDK.showChannelPrivacyPolicy(policyCallback);
    }

    public static void showPrivacyPolicyView() {
        Q1PlatformSDK.showPrivacyPolicyView();
    }

    public static void switchAccount() {
        Q1PlatformSDK.switchAccount();
    }

    /**
     * Each track call builds a fresh EventParams from its arguments and hands it to the matching
     * SDK tracking method.
     */
    public static void trackCreateRole(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackCreateRole(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    public static void trackLevelUp(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackLevelUp(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    public static void trackPayBegin(int serverId, String userId, String money, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType) {
        // money is sent twice: as amount, and inside the extra string along with the order fields.
        // trackPayCancel and trackPayEnd build the same shape.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId);
        Q1PlatformSDK.trackPayBegin(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(money)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    public static void trackPayCancel(int serverId, String userId, String money, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType) {
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId);
        Q1PlatformSDK.trackPayCancel(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(money)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    public static void trackPayEnd(int serverId, String userId, String money, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType) {
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId);
        Q1PlatformSDK.trackPayEnd(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(money)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    public static void trackPayError(int serverId, String userId, String money, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType, String message) {
        // This is the only pay event with a message, which wrapperPayExtra appends as a trailing
        // msg field when it is non-empty.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId, message);
        Q1PlatformSDK.trackPayError(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(money)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    public static void trackRoleLogin(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    /**
     * The message travels in extra as "msg=" followed by its text, so a null message becomes
     * "msg=null".
     */
    public static void trackRoleLoginError(int serverId, String userId, String roleId, String roleName, int roleLevel, String message) {
        Q1PlatformSDK.trackRoleLoginError(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .extra("msg=" + message)
                .build());
    }

    public static void trackRoleLogout(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackRoleLogout(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    public static void trackSdkLogin(String userId) {
        Q1PlatformSDK.trackSdkLogin(new EventParams.Builder()
                .userId(userId)
                .build());
    }

    public static void trackSdkLoginError(String message) {
        Q1PlatformSDK.trackSdkLoginError(new EventParams.Builder()
                .extra("msg=" + message)
                .build());
    }

    public static void trackSelectServer(int serverId, String userId) {
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder()
                .userId(userId)
                .serverId(serverId)
                .build());
    }

    public static void trackStartEvent(String event, String extra) {
        Q1PlatformSDK.trackStartEvent(new EventParams.Builder()
                .action(event)
                .extra(extra)
                .build());
    }

    public static void trackUpdateBegin() {
        // Update begin and end carry no detail. trackUpdateError sends "msg=" plus the message as
        // its only argument.
        Q1PlatformSDK.trackUpdateBegin("");
    }

    public static void trackUpdateEnd() {
        Q1PlatformSDK.trackUpdateEnd("");
    }

    public static void trackUpdateError(String message) {
        Q1PlatformSDK.trackUpdateError("msg=" + message);
    }

    /**
     * event goes into the action field, and extra is passed on unchanged.
     */
    public static void trackUserEvent(int serverId, String userId, String roleId, String roleName, int roleLevel, String event, String extra) {
        Q1PlatformSDK.trackUserEvent(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .action(event)
                .extra(extra)
                .roleLevel(roleLevel)
                .build());
    }

    public static void trackUserLogin(String userId) {
        Q1PlatformSDK.trackUserLogin(new EventParams.Builder()
                .userId(userId)
                .build());
    }

    public static void trackUserLoginError(String userId, String message) {
        Q1PlatformSDK.trackUserLoginError(new EventParams.Builder()
                .userId(userId)
                .extra("msg=" + message)
                .build());
    }

    /**
     * Variant for events without an error. It passes no message, so no msg field is added.
     */
    private static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String currencyType, String money, int serverId) {
        return wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId, "");
    }

    /**
     * Builds key=value pairs joined by semicolons in a fixed order, with money last unless a
     * message follows. For example, orderNo "A1", orderItem "gem", orderSign "s", currencyType
     * "USD", serverId 3 and money "6" give
     * orderNo=A1;orderItem=gem;orderSign=s;currencyType=USD;serverId=3;money=6. An errorMsg of
     * "timeout" then adds ;msg=timeout. Null fields appear as the text null.
     */
    private static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String currencyType, String money, int serverId, String errorMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("orderNo=" + orderNo + ";");
        sb.append("orderItem=" + orderItem + ";");
        sb.append("orderSign=" + orderSign + ";");
        sb.append("currencyType=" + currencyType + ";");
        sb.append("serverId=" + serverId + ";");
        sb.append("money=" + money);
        // TextUtils.isEmpty treats null and empty alike, so either one omits the msg field.
        if (!TextUtils.isEmpty(errorMsg)) {
            sb.append(";msg=" + errorMsg);
        }
        return sb.toString();
    }
}
