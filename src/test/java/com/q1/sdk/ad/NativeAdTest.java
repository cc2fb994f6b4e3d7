/*
 * Checks both native ad forms end to end in a simulated game. A feed ad requested through
 * Q1UnionAd is added as the last child of the activity's content view and reported with ad_type=5.
 * Tapping its close text removes it and adds a close state. A self-rendered model is driven
 * directly: it loads first, and showing it then starts NativeUnifiedADActivity, whose title and
 * description include the position id.
 */
package com.q1.sdk.ad;

import static com.q1.sdk.ad.AdRecorder.player;
import static com.unity3d.player.AppHost.idle;
import static com.unity3d.player.AppHost.tap;
import static com.unity3d.player.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.q1.sdk.ad.UnionAdParam.AdType;
import com.q1.sdk.ad.gdt.NativeUnifiedADActivity;
import com.q1.sdk.ad.gdt.NativeUnifiedADModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.unity3d.player.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final AdRecorder recorder = new AdRecorder();
    private Activity game;

    @Before
    public void startGame() {
        game = AdRecorder.startGameWithAds();
    }

    @Test
    public void feedAdLoadsAndShowsOnTheScreenInFrontUntilClosed() {
        Q1UnionAd.loadAndShowAD(player("actor1"), new UnionAdParam(AdType.NativeExpressAD, "feed1"), recorder);
        idle();
        assertEquals(List.of("load ON_LOAD", "show ON_SHOW", "show ON_EXPOSE"), recorder.events);
        ViewGroup screen = game.findViewById(android.R.id.content);
        // The ad is taken to be the topmost child of the content view, so this cast fails if any
        // other view is added above it.
        NativeExpressADView ad = (NativeExpressADView) screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(AdRecorder.reports().toString(), AdRecorder.reports().get(0).contains("ad_unit_id=feed1, ad_type=5, ad_action=1, is_ad_end=0, ecpm_level=, ecpm=-1,"));

        tap(withText(ad, "关闭"));
        assertNull(ad.getParent());
        assertEquals("show ON_CLOSE", recorder.events.get(3));
    }

    @Test
    public void selfRenderedAdOpensItsActivityWithTheAdBound() {
        // The model is built by hand with AdType.Other instead of going through Q1UnionAd, so the
        // test attaches the callback itself before loading.
        NativeUnifiedADModel model = new NativeUnifiedADModel(game, player("actor1"), new UnionAdParam(AdType.Other, "native1"));
        model.setAdCallback(recorder);
        model.doLoadAd();
        idle();
        assertEquals(List.of("load ON_LOAD"), recorder.events);

        model.doShowAd();
        // Showing only records the start intent; next launches the activity from it so its views
        // can be read.
        Activity screen = AppHost.next(game);
        assertEquals(NativeUnifiedADActivity.class, screen.getClass());
        assertEquals("广告 native1", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals("广告位 native1", ((TextView) screen.findViewById(R.id.text_desc)).getText().toString());
    }
}
