/*
 * Starts activities and fragment screens. A fragment screen is an intent for NaviActivity that
 * carries the fragment's class name under NaviActivity.FRAGMENT and an optional Bundle under
 * NaviActivity.BUNDLE.
 */
package com.dorrivik.xxfb.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.xxfb.ui.activity.NaviActivity;

/**
 * Opens screens: a fragment class is hosted by a new NaviActivity.
 */
public class ActivitySwitcher {

    public static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFragment(Context context, Class<?> fragmentClass) {
        startFragment(context, fragmentClass, null);
    }

    public static void startFragment(Context context, Class<?> fragmentClass, Bundle bundle) {
        start(context, naviIntent(context, fragmentClass, bundle));
    }

    /**
     * These take an Activity because the result is delivered to its onActivityResult with the
     * given requestCode.
     */
    public static void startFrgForResult(Activity activity, Class<?> fragmentClass, int requestCode) {
        startFrgForResult(activity, fragmentClass, null, requestCode);
    }

    public static void startFrgForResult(Activity activity, Class<?> fragmentClass, Bundle bundle, int requestCode) {
        activity.startActivityForResult(naviIntent(activity, fragmentClass, bundle), requestCode);
    }

    private static Intent naviIntent(Context context, Class<?> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        intent.putExtra(NaviActivity.FRAGMENT, fragmentClass.getName());
        if (bundle != null) {
            intent.putExtra(NaviActivity.BUNDLE, bundle);
        }
        return intent;
    }
}
