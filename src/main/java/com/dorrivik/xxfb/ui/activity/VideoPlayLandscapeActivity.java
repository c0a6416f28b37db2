/*
 * Video player variant that is fixed to landscape orientation.
 */
package com.dorrivik.xxfb.ui.activity;

import android.content.pm.ActivityInfo;

/**
 * 横屏视频播放
 */
public class VideoPlayLandscapeActivity extends VideoPlayActivity {

    @Override
    protected int orientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
