package com.unity3d.player;

import static com.unity3d.player.AppHost.latestDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a player does (the README's start command; not a test): Android launches the
 * manifest's launcher activity, the player agrees to the privacy policy, and the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        LauncherActivity launcher = AppHost.startApp();
        System.out.println("Launched: " + launcher.getClass().getName());
        AlertDialog dialog = latestDialog();
        System.out.println("On screen: [" + shadowOf(dialog).getTitle() + "] " + shadowOf(dialog).getMessage());
        Button agree = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        System.out.println("Buttons: " + agree.getText() + " | " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        System.out.println("Tapping: " + agree.getText());
        AppHost.tap(agree);
        Activity game = AppHost.next(launcher);
        System.out.println("Started: " + game.getClass().getName() + "; launcher finished: " + launcher.isFinishing());
    }
}
