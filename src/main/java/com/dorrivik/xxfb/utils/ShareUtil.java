/*
 * Builds a plain-text ACTION_SEND intent with the title as subject and "title url" as body, and
 * opens a chooser titled with the title. getInstance hands out one lazily created instance. The
 * five-argument share calls the four-argument one, then posts EVT_SHARE through the global event
 * center.
 */
package com.dorrivik.xxfb.utils;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorrivik.xxfb.GlobalBeans;
import com.dorrivik.xxfb.biz.EventCenter;

/**
 * Shares a link through the platform's share sheet.
 */
public class ShareUtil {

    private static ShareUtil instance;

    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public void share(Activity activity, String url, String title, SHARE_MEDIA media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For example, title "Hi" and url "u" give the body "Hi u".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shares a post and tells the listeners of EVT_SHARE.
     */
    public void share(Activity activity, String url, String title, SHARE_MEDIA media, String id) {
        share(activity, url, title, media);
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_SHARE);
    }
}
