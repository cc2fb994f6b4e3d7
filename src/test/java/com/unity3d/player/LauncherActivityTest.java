/*
 * Checks the launcher activity. It initialises the platform SDK once, even across a pause and
 * resume, and asks for privacy consent. On agreement it starts the game activity and finishes
 * itself. Refusing consent, or confirming the offline dialog, ends the process with status 0, and
 * offline nothing is logged under the SDK tag. exitStatus turns the exit into a caught exception
 * so these tests can read the status.
 */
package com.unity3d.player;

import static com.unity3d.player.AppHost.latestDialog;
import static com.unity3d.player.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void agreeingStartsTheGameOnceAndFinishesTheLauncher() {
        ActivityController<LauncherActivity> controller =
                Robolectric.buildActivity(LauncherActivity.class, AppHost.launchIntent()).setup();
        // Pausing and resuming must not run init again; the count of "init " log lines stays at 1.
        controller.pause().resume();
        long inits = ShadowLog.getLogsForTag("Q1PlatformSDK").stream().filter(l -> l.msg.startsWith("init ")).count();
        assertEquals(1, inits);

        tap(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(UnityPlayerActivity.class, AppHost.next(controller.get()).getClass());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusingConsentEndsTheProcess() {
        AppHost.startApp();
        AlertDialog dialog = latestDialog();
        assertEquals(0, exitStatus(() -> tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))));
    }

    @Test
    public void offlineShowsTheNetworkDialogWhoseButtonEndsTheProcess() {
        AppHost.goOffline();
        AppHost.startApp();

        AlertDialog dialog = latestDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("联网失败", shadow.getTitle().toString());
        assertEquals("无法获取网络连接，请确认网络开启后重进进入！", shadow.getMessage().toString());
        // Offline, no SDK call is logged at all.
        assertTrue(ShadowLog.getLogsForTag("Q1PlatformSDK").isEmpty());
        assertEquals(0, exitStatus(() -> tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))));
    }

    @Test
    public void metaDataIsTheManifestStringOrNull() {
        LauncherActivity launcher = AppHost.startApp();
        assertEquals("a1001", launcher.getMetaData("Q1_APP_ID"));
        // A missing key gives null, not an empty string.
        assertNull(launcher.getMetaData("NO_SUCH_KEY"));
    }

    /** Runs the action and returns the status it exits the process with, keeping the process alive. */
    private static int exitStatus(Runnable action) {
        // A local SecurityException subclass carries the exit status out of checkExit, up through
        // the call stack.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so that only exit is intercepted and every other check
        // passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
        } catch (Exit e) {
            return e.status;
        } finally {
            // The previous manager is restored in finally, whether the action exited, threw or
            // returned.
            System.setSecurityManager(previous);
        }
        // Reached only when the action returns normally, meaning it never asked to exit.
        throw new AssertionError("the process did not exit");
    }
}
