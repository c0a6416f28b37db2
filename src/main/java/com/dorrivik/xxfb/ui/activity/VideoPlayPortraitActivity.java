/*
 * Video player variant that is fixed to portrait orientation.
 */
package com.dorrivik.xxfb.ui.activity;

import android.content.pm.ActivityInfo;

/**
 * 竖屏视频播放
 */
public class VideoPlayPortraitActivity extends VideoPlayActivity {

    @Override
    protected int orientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
