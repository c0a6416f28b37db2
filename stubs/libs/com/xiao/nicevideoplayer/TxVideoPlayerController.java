// Replacement for NiceVideoPlayer: the overlay with a cover image, title, share text, centre start and full-screen buttons.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private ImageView mImage;
    private TextView mTitle;
    private TextView mShare;
    private ImageView mCenterStart;
    private ImageView mFullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mShare = new TextView(context);
        mShare.setText("分享");
        mShare.setTextColor(Color.WHITE);
        mShare.setPadding(pad, pad, pad, pad);
        addView(mShare, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setBackgroundColor(Color.parseColor("#66000000"));
        mCenterStart.setPadding(pad, pad, pad, pad);
        addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCenterStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the library's start button, which works only from idle: when paused,
                // restart resumes and start then returns; after completion or an error, restart
                // does nothing and start plays anew.
                if (mNiceVideoPlayer != null) {
                    mNiceVideoPlayer.restart();
                    mNiceVideoPlayer.start();
                }
            }
        });

        mFullScreen = new ImageView(context);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullScreen.setPadding(pad, pad, pad, pad);
        addView(mFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the host activity between portrait and landscape.
                if (getContext() instanceof Activity) {
                    // Only the orientation flips; NiceVideoPlayer's full screen also moves the
                    // player over the whole window.
                    Activity activity = (Activity) getContext();
                    activity.setRequestedOrientation(
                            activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // A tap on the picture pauses or resumes.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiceVideoPlayer == null) {
                    return;
                }
                if (mNiceVideoPlayer.isPlaying()) {
                    mNiceVideoPlayer.pause();
                } else {
                    mNiceVideoPlayer.restart();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView imageView() {
        return mImage;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // There is no loading, error or replay view as in the library, so an error just shows the
        // cover and play button again.
        boolean shown = playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_PAUSED;
        mImage.setVisibility(shown ? GONE : VISIBLE);
        mCenterStart.setVisibility(playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_PREPARING
                ? GONE : VISIBLE);
    }
}
