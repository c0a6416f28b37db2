package com.dorrivik.xxfb.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    /**
     * Screen width in px. A null context falls back to the system resources.
     */
    public static int getScreenWidth(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return res.getDisplayMetrics().widthPixels;
    }
}
