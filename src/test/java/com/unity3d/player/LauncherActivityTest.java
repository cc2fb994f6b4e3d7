package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void agreeingStartsTheGameAndFinishesTheLauncher() {
        LauncherActivity launcher = AppHost.startApp();
        AppHost.tap(AppHost.latestDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        Activity game = AppHost.next(launcher);
        assertEquals(UnityPlayerActivity.class, game.getClass());
        assertTrue(launcher.isFinishing());
    }
}
