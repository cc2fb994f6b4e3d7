package com.q1.common.reporter;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's common library (not the real one). The report server is not rebuilt:
 * track() writes the action, its fields and its targets to the log under the tag "ReportApi".
 */
public class ReportApi {
    private final String action;
    private final Map<String, String> ext = new LinkedHashMap<>();
    private ReportTarget[] targets = new ReportTarget[0];

    private ReportApi(String action) {
        this.action = action;
    }

    public static ReportApi action(String action) {
        return new ReportApi(action);
    }

    public ReportApi ext(String key, String value) {
        ext.put(key, value);
        return this;
    }

    public ReportApi target(ReportTarget... targets) {
        this.targets = targets;
        return this;
    }

    public void track() {
        Log.i("ReportApi", action + " " + ext + " -> " + Arrays.toString(targets));
    }
}
