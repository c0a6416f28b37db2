/*
 * Shows a short toast using the context held by GlobalBeans.
 */
package com.dorrivik.xxfb.utils;

import android.widget.Toast;

import com.dorrivik.xxfb.GlobalBeans;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(GlobalBeans.getSelf().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
