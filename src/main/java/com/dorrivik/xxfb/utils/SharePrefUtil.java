/*
 * Static get and save pairs for String and boolean values; each call opens the same private file
 * through getSp. Saves use apply, so they return at once and write to disk later, while a read
 * right after still sees the new value.
 */
package com.dorrivik.xxfb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's shared preferences "xxfb".
 */
public class SharePrefUtil {

    private static final String NAME = "xxfb";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
