package com.q1.common.util;

import com.google.gson.Gson;

/** Stand-in for the maker's common library (not the real one): hands on to Gson. */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
