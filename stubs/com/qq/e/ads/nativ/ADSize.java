package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the GDT ad SDK (not the real SDK): an ad's size in dp; -1 fills, -2 wraps. */
public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    ViewGroup.LayoutParams layoutParams(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return new ViewGroup.LayoutParams(width > 0 ? Math.round(width * density) : width,
                height > 0 ? Math.round(height * density) : height);
    }
}
