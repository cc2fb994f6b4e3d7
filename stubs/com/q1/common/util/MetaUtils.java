package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/** Stand-in for the maker's common library (not the real one): reads the application's meta-data. */
public class MetaUtils {
    public static int getInt(String key, int defaultValue) {
        return metaData().getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return metaData().getString(key);
    }

    private static Bundle metaData() {
        Context context = Q1ContextWrapper.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
