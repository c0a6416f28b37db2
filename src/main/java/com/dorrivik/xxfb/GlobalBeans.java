package com.dorrivik.xxfb;

import android.content.Context;

import com.dorrivik.xxfb.biz.EventCenter;

/**
 * App-wide single instances. The application Context is set by the first activity that starts.
 */
public class GlobalBeans {

    private static final GlobalBeans self = new GlobalBeans();

    private final EventCenter eventCenter = new EventCenter();
    private Context context;

    public static GlobalBeans getSelf() {
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
