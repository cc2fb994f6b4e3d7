package com.q1.common.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the maker's common library (not the real one). */
public class ObjectUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
