/*
 * Checks that Q1SdkHelper hands each call to the platform SDK with the right arguments. The record
 * is the SDK's log under the Q1PlatformSDK tag, one "name [arguments]" line per call. Each test
 * starts the game and registers its activity first. The tests cover properties-file init with its
 * cached copy and fallback, account and pay calls, and the fields of tracked events. They also
 * cover configuration from the manifest and device, permission requests and answers, privacy
 * dialogs and links, lifecycle forwarding, and the md5 helper.
 */
package com.unity3d.player;

import static com.unity3d.player.AppHost.latestDialog;
import static com.unity3d.player.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.PayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class Q1SdkHelperTest {
    private Activity game;

    @Before
    public void startGame() {
        game = AppHost.startGame();
        // The permission, dialog and intent checks below read their results from this activity.
        Q1SdkHelper.setActivity(game);
    }

    /** What the platform SDK was handed, one "name [arguments]" line per call. */
    private static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag("Q1PlatformSDK").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Fails on an empty log; every caller makes at least one SDK call before asking.
     */
    private static String lastCall() {
        List<String> calls = sdkCalls();
        return calls.get(calls.size() - 1);
    }

    /**
     * The cached copy lives in the external cache directory under a fixed name; tests write it to
     * stand for an earlier run.
     */
    private File cachedProperties() {
        return new File(game.getExternalCacheDir(), "com.HappyPlus.slzg");
    }

    /**
     * Null content leaves no file, so init must copy the asset; otherwise init reads the written
     * text. Returns the init line that was logged.
     */
    private String initWithFile(String content) throws IOException {
        if (content != null) {
            try (FileWriter writer = new FileWriter(cachedProperties())) {
                writer.write(content);
            }
        }
        Q1SdkHelper.initWithPropertiesFile(game, new DefaultCallback());
        return lastCall();
    }

    @Test
    public void initWithPropertiesFileCopiesTheAssetOnceAndUsesTheCachedCopy() throws IOException {
        assertFalse(cachedProperties().exists());
        // First run: the asset copy holds sdkType=1, which init reports as Glacier with
        // environment 0.
        assertEquals("init [SdkConfig{sdkType=Glacier, environment=0}]", initWithFile(null));
        assertEquals("sdkType=1\nenvironment=0\n", new String(Files.readAllBytes(cachedProperties().toPath())));

        // The cached file now wins over the asset: sdkType=3 maps to Channel, and environment 2
        // passes through.
        assertEquals("init [SdkConfig{sdkType=Channel, environment=2}]", initWithFile("sdkType=3\nenvironment=2\n"));
    }

    @Test
    public void aBrokenPropertiesFileFallsBackToGlacierWithEnvironment4() throws IOException {
        // An environment that is not a number makes init drop the whole file, so sdkType=2 is
        // ignored too and the result is Glacier with environment 4.
        assertEquals("init [SdkConfig{sdkType=Glacier, environment=4}]", initWithFile("sdkType=2\nenvironment=x\n"));
    }

    @Test
    public void accountCallsReachTheSdk() {
        Q1SdkHelper.login();
        Q1SdkHelper.register();
        Q1SdkHelper.switchAccount();
        Q1SdkHelper.logout();
        Q1SdkHelper.idAuth(true);
        // idAuth(true) is logged as authentication with no arguments, and isIdAuth still answers
        // false here.
        assertFalse(Q1SdkHelper.isIdAuth());
        // Only the last six calls are compared, since the setup logs calls of its own first.
        assertEquals(List.of("login []", "register []", "switchAccount []", "logout []", "authentication []", "getIdAuth []"),
                sdkCalls().subList(sdkCalls().size() - 6, sdkCalls().size()));
    }

    @Test
    public void payHandsEveryFieldOnAndTheCallBackHearsUnpaid() {
        List<String> answers = new ArrayList<>();
        Q1SdkHelper.setCallBack(new DefaultCallback() {
            @Override
            public void onPayCallback(boolean isPaid, PayParams params) {
                answers.add(isPaid + " " + params.orderNo);
            }
        });
        // The argument order differs from the logged field order: the fourth argument becomes
        // orderNo=A1 and the fifth money=6.
        Q1SdkHelper.pay(7, "r1", "u1", "A1", "6", "gem", "s", "CNY", "dp");
        assertEquals("pay [PayParams{serverId=7, roleId=r1, userId=u1, money=6, orderNo=A1, orderItem=gem, orderSign=s,"
                + " currencyType=CNY, developerPayload=dp}]", lastCall());
        // The callback hears the order as unpaid: isPaid is false for order A1.
        assertEquals(List.of("false A1"), answers);
    }

    @Test
    public void payEventsCarryTheOrderInExtraWithMsgOnlyForAMessage() {
        // Pay events repeat the order inside extra as key=value pairs joined by semicolons.
        String event = "amount=6, orderNo=A1, payCurrencyType=CNY, extra=orderNo=A1;orderItem=gem;orderSign=s;currencyType=CNY;serverId=7;money=6";
        Q1SdkHelper.trackPayBegin(7, "u1", "6", "r1", "hero", 3, "A1", "gem", "s", "CNY");
        assertEquals("trackPayBegin [EventParams{action=null, userId=u1, serverId=7, roleId=r1, roleName=hero, roleLevel=3, "
                + event + "}]", lastCall());
        Q1SdkHelper.trackPayError(7, "u1", "6", "r1", "hero", 3, "A1", "gem", "s", "CNY", "declined");
        assertTrue(lastCall(), lastCall().endsWith(event + ";msg=declined}]"));
        // An empty message adds no msg pair, so the event ends exactly where the begin event does.
        Q1SdkHelper.trackPayError(7, "u1", "6", "r1", "hero", 3, "A1", "gem", "s", "CNY", "");
        assertTrue(lastCall(), lastCall().endsWith(event + "}]"));
    }

    @Test
    public void everyTrackCallReachesTheSdkWithItsFields() {
        Q1SdkHelper.trackCreateRole(7, "u1", "r1", "hero", 1);
        // A plain role event leaves the pay fields and extra null.
        assertEquals("trackCreateRole [EventParams{action=null, userId=u1, serverId=7, roleId=r1, roleName=hero, roleLevel=1,"
                + " amount=null, orderNo=null, payCurrencyType=null, extra=null}]", lastCall());
        Q1SdkHelper.trackUserEvent(7, "u1", "r1", "hero", 1, "quest", "q=5");
        assertTrue(lastCall(), lastCall().startsWith("trackUserEvent [EventParams{action=quest, userId=u1, serverId=7, roleId=r1,"));
        assertTrue(lastCall(), lastCall().endsWith("extra=q=5}]"));
        Q1SdkHelper.trackRoleLoginError(7, "u1", "r1", "hero", 1, "banned");
        assertTrue(lastCall(), lastCall().endsWith("extra=msg=banned}]"));
        Q1SdkHelper.trackUpdateError("disk full");
        // An update error carries only its message, with no EventParams.
        assertEquals("trackUpdateError [msg=disk full]", lastCall());

        // Everything logged from here on comes from the thirteen calls below, one line each, in
        // call order.
        int before = sdkCalls().size();
        Q1SdkHelper.trackLevelUp(7, "u1", "r1", "hero", 2);
        Q1SdkHelper.trackPayCancel(7, "u1", "6", "r1", "hero", 3, "A1", "gem", "s", "CNY");
        Q1SdkHelper.trackPayEnd(7, "u1", "6", "r1", "hero", 3, "A1", "gem", "s", "CNY");
        Q1SdkHelper.trackRoleLogin(7, "u1", "r1", "hero", 1);
        Q1SdkHelper.trackRoleLogout(7, "u1", "r1", "hero", 1);
        Q1SdkHelper.trackSdkLogin("u1");
        Q1SdkHelper.trackSdkLoginError("timeout");
        Q1SdkHelper.trackSelectServer(7, "u1");
        Q1SdkHelper.trackStartEvent("open", "x=1");
        Q1SdkHelper.trackUpdateBegin();
        Q1SdkHelper.trackUpdateEnd();
        Q1SdkHelper.trackUserLogin("u1");
        Q1SdkHelper.trackUserLoginError("u1", "wrong password");
        List<String> names = sdkCalls().subList(before, sdkCalls().size()).stream()
                .map(call -> call.substring(0, call.indexOf(' '))).collect(Collectors.toList());
        assertEquals(List.of("trackLevelUp", "trackPayCancel", "trackPayEnd", "trackRoleLogin", "trackRoleLogout",
                "trackSdkLogin", "trackSdkLoginError", "trackSelectServer", "trackStartEvent", "trackUpdateBegin",
                "trackUpdateEnd", "trackUserLogin", "trackUserLoginError"), names);
        // Counted from before, index 6 is trackSdkLoginError and index 8 is trackStartEvent.
        assertTrue(sdkCalls().get(before + 6).endsWith("extra=msg=timeout}]"));
        assertTrue(sdkCalls().get(before + 8).contains("action=open,"));
        // trackUserLoginError keeps the user id and puts its message in extra as msg=.
        assertTrue(lastCall().contains("userId=u1,") && lastCall().endsWith("extra=msg=wrong password}]"));
    }

    @Test
    public void configurationComesFromTheManifestTheDeviceAndTheGame() {
        assertEquals("a1001", Q1SdkHelper.getAppId());
        assertEquals("1", Q1SdkHelper.getPid());
        // The uuid is the device's ANDROID_ID.
        assertEquals(Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID), Q1SdkHelper.getUuid());
        // Without READ_PHONE_STATE granted, the IMEI is an empty string.
        assertEquals("", Q1SdkHelper.getImei());
        Q1SdkHelper.setRadidAndRsid("ra", "rs");
        assertEquals("ra", Q1SdkHelper.getRadid());
        assertEquals("rs", Q1SdkHelper.getRsid());
        Q1SdkHelper.setEnvironment(3);
        assertEquals("setEnvironment [3]", lastCall());
        assertFalse(Q1SdkHelper.isSimulator());
    }

    @Test
    public void theImeiAndItsMd5ComeFromTheDeviceOnceReadable() {
        // The permission and the IMEI are set before init runs again, and getImeiMd5 is checked
        // against Utils.getMd5 of that IMEI.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        Q1SdkHelper.init(game, new DefaultCallback());
        assertEquals("356938035643809", Q1SdkHelper.getImei());
        assertEquals(Utils.getMd5("356938035643809"), Q1SdkHelper.getImeiMd5());
    }

    @Test
    public void permissionsAreAskedOfAndAnsweredByAndroid() {
        List<Boolean> answers = new ArrayList<>();
        // RECORD_AUDIO starts ungranted, so the request goes to Android and the callback waits for
        // its answer.
        assertFalse(Q1SdkHelper.hasPermission(Manifest.permission.RECORD_AUDIO));
        Q1SdkHelper.requestRecordPermissionIfNeed(answers::add);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        assertTrue(answers.isEmpty());

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granting in the shadow and then passing the result back plays the user's answer.
        Q1SdkHelper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true), answers);
        // Once the permission is granted, the callback answers true at once, with no new request.
        Q1SdkHelper.requestRecordPermissionIfNeed(answers::add);
        assertEquals(List.of(true, true), answers);

        Q1SdkHelper.requestSdcardPermissionIfNeed(answers::add);
        request = shadowOf(game).getLastRequestedPermission();
        Q1SdkHelper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial reaches the callback as false.
        assertEquals(List.of(true, true, false), answers);

        // The settings screen opens for a result, and the request code passed in comes back on it.
        Q1SdkHelper.openPermissionSetting(5);
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(5, settings.requestCode);
    }

    @Test
    public void privacyPoliciesAndLinks() {
        // No channel policy is required here, yet showing one still opens a dialog whose negative
        // button answers false.
        assertFalse(Q1SdkHelper.shouldShowChannelPrivacyPolicy());
        List<Boolean> answers = new ArrayList<>();
        Q1SdkHelper.showChannelPrivacyPolicy(answers::add);
        tap(latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(List.of(false), answers);

        Q1SdkHelper.showPrivacyPolicyView();
        assertTrue(latestDialog().isShowing());
        assertEquals("showPrivacyPolicyView []", lastCall());

        // Opening a link starts a view intent for it; with true, the game activity also finishes.
        Q1SdkHelper.openLink("https://example.com/terms", true);
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/terms", link.getDataString());
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleHooksReachTheSdk() {
        Activity other = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        // Calls are counted from this point, so only setActivity and the hooks below are compared.
        int before = sdkCalls().size();
        Q1SdkHelper.setActivity(other);
        Q1SdkHelper.onStart();
        Q1SdkHelper.onRestart();
        Q1SdkHelper.onResume();
        Q1SdkHelper.onAttachedToWindow();
        Q1SdkHelper.onWindowFocusChanged(true);
        Q1SdkHelper.onActivityResult(1, Activity.RESULT_OK, null);
        Q1SdkHelper.onPause();
        Q1SdkHelper.onStop();
        Q1SdkHelper.onDetachedFromWindow();
        Q1SdkHelper.onDestroy();
        // Each hook is forwarded as it was called, including the activity in setActivity and
        // RESULT_OK logged as -1.
        assertEquals(List.of("setActivity [" + other + "]", "onStart []", "onRestart []", "onResume []",
                "onAttachedToWindow []", "onWindowFocusChanged [true]", "onActivityResult [1, -1, null]", "onPause []",
                "onStop []", "onDetachedFromWindow []", "onDestroy []"), sdkCalls().subList(before, sdkCalls().size()));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The digest is written as 32 lower-case hexadecimal characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.getMd5("abc"));
    }
}
