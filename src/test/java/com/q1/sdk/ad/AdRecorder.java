/*
 * Records every ad callback as a string in arrival order and keeps the last message, so a test can
 * compare a whole sequence of states with one assertion. The static helpers set up each test.
 * initAds clears the cached manager instance and the registered manager list by reflection, then
 * calls Q1UnionAd.init, so a manifest edit made by a test is read again. reports collects the
 * ReportApi log lines that ad actions write.
 */
package com.q1.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.gdt.GDTUnionAdManager;
import com.unity3d.player.AppHost;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The game's ad callback in tests: records each state it hears, as "load ON_LOAD" or "show ON_CLICK". */
public class AdRecorder extends DefaultAdCallback {
    public final List<String> events = new ArrayList<>();
    public String lastMsg;

    @Override
    public void onLoadResult(AdStateInfo adStateInfo) {
        events.add("load " + adStateInfo.getAdLoadState());
        lastMsg = adStateInfo.getMsg();
    }

    @Override
    public void onShowStateChange(AdStateInfo adStateInfo) {
        events.add("show " + adStateInfo.getAdShowState());
        lastMsg = adStateInfo.getMsg();
    }

    /**
     * Only the actor id varies between players, and it forms the front of the model cache key, as
     * in actor1reward1.
     */
    public static AdTransInfo player(String actorId) {
        return new AdTransInfo("u1", new AdTransInfo.CustomData("a1001", "1", "mod", "1.0", "uuid", actorId, "w1"));
    }

    /** Forgets the ad managers, as a new process would, and initialises the ads again. */
    public static void initAds(Context context) {
        ReflectionHelpers.setStaticField(GDTUnionAdManager.class, "sInstance", null);
        ((List<?>) ReflectionHelpers.getStaticField(Q1UnionAd.class, "mAdManagers")).clear();
        Q1UnionAd.init(context);
    }

    public static Activity startGameWithAds() {
        Activity game = AppHost.startGame();
        initAds(game);
        return game;
    }

    /**
     * Messages only, in logging order; UnionAdTest expects each one to read like "closeAd {fields}
     * -> [targets]".
     */
    public static List<String> reports() {
        return ShadowLog.getLogsForTag("ReportApi").stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
