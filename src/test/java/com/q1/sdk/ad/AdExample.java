/*
 * Plays one reward video inside a simulated game. The game activity is started and the ad library
 * is initialised with it. One load-and-show request is then made for a sample player, and the ad
 * dialog is closed the way a player would close it.
 */
package com.q1.sdk.ad;

import static com.unity3d.player.AppHost.withText;

import android.app.Activity;

import com.q1.sdk.ad.entity.AdTransInfo;
import com.unity3d.player.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's example of the ad library (not a test): a reward video, each callback printed. */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    @Test
    public void rewardVideo() {
        Activity game = AppHost.startGame();

        Q1UnionAd.init(game);
        AdTransInfo player = new AdTransInfo("u1",
                new AdTransInfo.CustomData("a1001", "1", "mod", "1.0", "uuid", "actor1", "world1"));
        UnionAdParam param = new UnionAdParam(UnionAdParam.AdType.RewardVideoAD, "reward1");
        Q1UnionAd.loadAndShowAD(player, param, new DefaultAdCallback() {
            @Override
            public void onLoadResult(AdStateInfo info) {
                System.out.println("load: " + info);
            }

            @Override
            public void onShowStateChange(AdStateInfo info) {
                System.out.println("show: " + info);
            }
        });

        // The load and show states arrive only once the main looper is drained, and only then does
        // the ad dialog that the next lines look up exist.
        AppHost.idle();
        System.out.println("The player closes the ad.");
        // Tapping the dialog's close text ends the run with the closing show state printed.
        AppHost.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭"));
    }
}
