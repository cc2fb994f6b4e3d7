/*
 * Exercises Q1UnionAd and the GDT manager in a simulated game, through the calls a game makes and
 * the views a player taps. Each test starts a fresh game with freshly initialised ads, records
 * callbacks in an AdRecorder and reads the ReportApi log lines to check reporting. The tests cover
 * a missing or string app id, reward video, both interstitial forms and splash, and the model
 * cache keyed by actor and position. They also cover parameter errors, offline loads and how SDK
 * errors are routed at each stage.
 */
package com.q1.sdk.ad;

import static com.q1.sdk.ad.AdRecorder.player;
import static com.unity3d.player.AppHost.idle;
import static com.unity3d.player.AppHost.tap;
import static com.unity3d.player.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.q1.sdk.ad.UnionAdParam.AdType;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.gdt.GDTUnionAdManager;
import com.q1.sdk.ad.gdt.RewardVideoADModel;
import com.q1.sdk.ad.gdt.SplashADActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnionAdTest {
    /**
     * The parameter-error message that both load and show callbacks carry for a rejected request;
     * it is compared exactly.
     */
    private static final String PARAM_ERROR = "参数错误，请检查错误日志";
    private final AdTransInfo player = player("actor1");
    private final AdRecorder recorder = new AdRecorder();
    private Activity game;

    @Before
    public void startGame() {
        game = AdRecorder.startGameWithAds();
    }

    /**
     * Dialog-based ads are found through the latest dialog. Asserting that it is showing catches a
     * closed or never-opened ad before the text lookup would return null.
     */
    private static View adOnScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Returns the live manifest meta-data bundle, so an edit made here is seen by the next initAds
     * without rebuilding the app.
     */
    private Bundle manifestMetaData() {
        return shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void withoutAnAppIdNothingStartsAndRequestsDoNothing() {
        // With the key removed and the ads re-initialised, a request must produce no callback at
        // all, not even an error.
        manifestMetaData().remove("Q1_UNION_GDT_APPID");
        AdRecorder.initAds(game);
        Q1UnionAd.loadAndShowAD(player, new UnionAdParam(AdType.RewardVideoAD, "reward1"), recorder);
        idle();
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void aStringAppIdStartsTheAdSdkToo() {
        // A string value is accepted as the app id and read back unchanged.
        manifestMetaData().putString("Q1_UNION_GDT_APPID", "gdt-app");
        AdRecorder.initAds(game);
        assertEquals("gdt-app", GDTUnionAdManager.getInstance().getMetaAppId());
        Q1UnionAd.loadAd(player, new UnionAdParam(AdType.RewardVideoAD, "reward1"), recorder);
        idle();
        assertEquals(List.of("load ON_LOAD"), recorder.events);
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndReportsEachAction() {
        UnionAdParam param = new UnionAdParam(AdType.RewardVideoAD, "reward1");
        Q1UnionAd.loadAd(player, param, recorder);
        idle();
        assertEquals(List.of("load ON_LOAD"), recorder.events);

        Q1UnionAd.showAd(player, param, recorder);
        // The taps follow a player's order: the ad text, then the complaint button, then close.
        // The reward state arrives on close, just before ON_CLOSE.
        tap(withText(adOnScreen(), "广告 reward1"));
        tap(withText(adOnScreen(), "投诉"));
        tap(withText(adOnScreen(), "关闭"));
        assertEquals(List.of("load ON_LOAD", "show ON_SHOW", "show ON_EXPOSE", "show ON_CLICK", "show ON_COMPLAIN",
                "show ON_REWARD", "show ON_CLOSE"), recorder.events);
        // Across the four reports, ad_action counts from 1 to 4, is_ad_end is 1 only on the last,
        // and is_valid is 1 only on the first. For example, the fourth report reads ad_action=4,
        // is_ad_end=1, is_valid=0.
        String fields = "ad_unit_id=reward1, ad_type=2, ad_action=%d, is_ad_end=%d, ecpm_level=, ecpm=-1, is_valid=%d";
        assertEquals(List.of(String.format(fields, 1, 0, 1), String.format(fields, 2, 0, 0), String.format(fields, 3, 0, 0),
                        String.format(fields, 4, 1, 0)),
                AdRecorder.reports().stream().map(r -> r.substring(r.indexOf('{') + 1, r.indexOf('}'))).collect(Collectors.toList()));
        // The first report is logged under closeAd and lists two targets after the arrow.
        assertTrue(AdRecorder.reports().get(0), AdRecorder.reports().get(0).matches("closeAd \\{.*} -> \\[BC_USER, THINKING_SDK]"));
    }

    /**
     * Both interstitial forms share this flow and both report ad_type=3, so the position id is
     * what tells their reports apart.
     */
    private void loadAndShowThenClose(AdType type, String posId) {
        Q1UnionAd.loadAndShowAD(player, new UnionAdParam(type, posId), recorder);
        idle();
        assertEquals(List.of("load ON_LOAD", "show ON_SHOW", "show ON_EXPOSE"), recorder.events);
        tap(withText(adOnScreen(), "关闭"));
        assertEquals("show ON_CLOSE", recorder.events.get(3));
        assertTrue(AdRecorder.reports().stream().anyMatch(r -> r.contains("ad_unit_id=" + posId + ", ad_type=3, ad_action=1")));
    }

    @Test
    public void fullScreenInterstitialLoadsAndShowsAtOnce() {
        loadAndShowThenClose(AdType.UnifiedInterstitiallFullScreenAD, "full1");
    }

    @Test
    public void halfScreenInterstitialLoadsAndShowsAtOnce() {
        loadAndShowThenClose(AdType.UnifiedInterstitiallAD, "half1");
    }

    @Test
    public void splashShowsInItsActivityWhichFinishesWhenTheAdIsDismissed() {
        Q1UnionAd.loadAndShowAD(player, new UnionAdParam(AdType.SplashAD, "splash1"), recorder);
        idle();
        Activity splash = AppHost.next(game);
        assertEquals(SplashADActivity.class, splash.getClass());
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("load ON_LOAD", "show ON_SHOW", "show ON_EXPOSE"), recorder.events);

        // Advancing the clock by the splash countdown lets the ad dismiss itself; the activity
        // then finishes and its container is emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS));
        assertTrue(splash.isFinishing());
        assertEquals(0, container.getChildCount());
        assertEquals("show ON_CLOSE", recorder.events.get(3));
    }

    @Test
    public void modelsAreCachedPerActorAndPositionButSplashModelsLeave() {
        // The cache is read by reflection; its keys are the actor id followed by the position id.
        Map<?, ?> cache = ReflectionHelpers.getField(GDTUnionAdManager.getInstance(), "mAdMap");
        Q1UnionAd.loadAd(player, new UnionAdParam(AdType.RewardVideoAD, "reward1"), recorder);
        Q1UnionAd.loadAd(player, new UnionAdParam(AdType.RewardVideoAD, "reward1"), recorder);
        Q1UnionAd.loadAd(player("actor2"), new UnionAdParam(AdType.RewardVideoAD, "reward1"), recorder);
        // The repeated actor1 request reuses its entry and actor2 adds one, giving two entries.
        assertEquals(2, cache.size());
        assertTrue(cache.containsKey("actor1reward1"));

        Q1UnionAd.loadAndShowAD(player, new UnionAdParam(AdType.SplashAD, "splash1"), recorder);
        // Unlike the reward models above, the splash model has no entry once its request is made.
        assertFalse(cache.containsKey("actor1splash1"));
    }

    @Test
    public void badRequestsGiveAParameterError() {
        // An empty position id fails at load and a banner fails at show. Both reply at once, with
        // no idle() needed.
        Q1UnionAd.loadAd(player, new UnionAdParam(AdType.RewardVideoAD, ""), recorder);
        assertEquals(List.of("load ON_ERROR"), recorder.events);
        assertEquals(PARAM_ERROR, recorder.lastMsg);
        Q1UnionAd.showAd(player, new UnionAdParam(AdType.BannerAD, "banner1"), recorder);
        assertEquals(List.of("load ON_ERROR", "show ON_ERROR"), recorder.events);
        assertEquals(PARAM_ERROR, recorder.lastMsg);
    }

    @Test
    public void offlineALoadFails() {
        // Offline, the load fails with code 1 and no show state follows.
        AppHost.goOffline();
        Q1UnionAd.loadAndShowAD(player, new UnionAdParam(AdType.UnifiedInterstitiallAD, "half1"), recorder);
        idle();
        assertEquals(List.of("load ON_ERROR"), recorder.events);
        assertEquals("onError code: 1, error msg: no active network", recorder.lastMsg);
    }

    @Test
    public void sdkErrorsGoToTheLoadThenTheShowCallbackAndAfterTheShowOnlyToTheLog() {
        // The model is driven directly so that onError can be raised at each stage: before load,
        // after load and after show.
        RewardVideoADModel model = new RewardVideoADModel(game.getApplicationContext(), player,
                new UnionAdParam(AdType.RewardVideoAD, "reward1"));
        model.setAdCallback(recorder);
        model.onError(new AdError(7, "no fill"));
        assertEquals(List.of("load ON_ERROR"), recorder.events);
        assertEquals("onError code: 7, error msg: no fill", recorder.lastMsg);

        model.doLoadAd();
        idle();
        // After a successful load, an error is reported as a show error.
        model.onError(new AdError(8, "expired"));
        assertEquals(List.of("load ON_ERROR", "load ON_LOAD", "show ON_ERROR"), recorder.events);

        model.doShowAd();
        // Once the ad is shown, an error adds no callback, so the list below ends at ON_EXPOSE.
        model.onError(new AdError(9, "late"));
        assertEquals(List.of("load ON_ERROR", "load ON_LOAD", "show ON_ERROR", "show ON_SHOW", "show ON_EXPOSE"),
                recorder.events);
    }
}
