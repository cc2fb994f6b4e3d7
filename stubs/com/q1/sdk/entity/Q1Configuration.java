package com.q1.sdk.entity;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.q1.common.util.MetaUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the platform SDK (not the real one): the app's IDs come from its meta-data
 * (Q1_APP_ID, Q1_PID) through the common library, the device IDs from Android; radid and rsid are
 * what the game set.
 */
public class Q1Configuration {
    private final String appId;
    private final int pid;
    private final String uuid;
    private final String imei;
    private String radid = "";
    private String rsid = "";

    public Q1Configuration(Context context) {
        appId = MetaUtils.getString("Q1_APP_ID");
        pid = MetaUtils.getInt("Q1_PID", 0);
        uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceImei;
        try {
            deviceImei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            deviceImei = null;
        }
        imei = deviceImei == null ? "" : deviceImei;
    }

    public String getAppId() {
        return appId;
    }

    public int getPid() {
        return pid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImei() {
        return imei;
    }

    public String getImeiMd5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(imei.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public String getRadid() {
        return radid;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRadidAndRsid(String radid, String rsid) {
        this.radid = radid;
        this.rsid = rsid;
    }
}
