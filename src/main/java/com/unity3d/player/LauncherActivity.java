/*
 * Gates entry to the game on network access and the SDK's privacy-consent answer. Each onResume
 * checks connectivity. When online, it starts SDK setup once, with a callback whose consent answer
 * either opens UnityPlayerActivity or ends the process. When offline, it shows a dialog whose only
 * button ends the process.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;

public class LauncherActivity extends Activity {
    /**
     * Only the consent hook is overridden, so other callback events keep DefaultCallback's
     * behaviour. Declining ends the whole process, not just this activity.
     */
    private Q1Callback mCallback = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            if (isAgree) {
                initGame();
            } else {
                System.exit(0);
            }
        }
    };
    /**
     * This is set before the init call so that a later onResume, such as returning from another
     * screen, cannot start a second setup.
     */
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connected()) {
            if (!isInit) {
                isInit = true;
                Q1SdkHelper.init(this, mCallback);
            }
        } else {
            // There is no retry here: while offline, every resume shows the dialog again.
            showNormalDialog();
        }
    }

    /**
     * finish() removes the launcher from the back stack, so pressing Back in the game does not
     * come back here.
     */
    private void initGame() {
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("联网失败");
        normalDialog.setMessage("无法获取网络连接，请确认网络开启后重进进入！");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
        normalDialog.show();
    }

    /**
     * Returns false when there is no active network (null info), when that network is not
     * connected, or when the lookup throws.
     */
    public boolean connected() {
        boolean flag;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            flag = networkInfo != null && networkInfo.isConnected();

        } catch (Exception e) {
            Log.e("NetWorkHelper:", e.getMessage());
            flag = false;
        }
        return flag;
    }

    /**
     * Reads a string from this package's manifest meta-data. It returns null when the key is
     * absent or the package lookup fails.
     */
    public String getMetaData(String name) {
        String result = null;
        try {
            ApplicationInfo info = getApplication().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            result = info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
