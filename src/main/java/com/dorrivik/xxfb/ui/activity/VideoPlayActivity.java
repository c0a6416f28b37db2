/*
 * Base for the full-screen video player. onCreate locks the orientation that the subclass returns
 * from orientation() and sets up a native NiceVideoPlayer with the "videoUrl" extra. It then loads
 * the "imageUrl" extra as the controller's cover image and starts playback at once.
 */
package com.dorrivik.xxfb.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * Plays the "videoUrl" extra with the "imageUrl" cover, in the orientation the subclass asks for.
 */
public abstract class VideoPlayActivity extends AppCompatActivity {

    protected NiceVideoPlayer videoPlayer;

    /**
     * One of the ActivityInfo.SCREEN_ORIENTATION_* values.
     */
    protected abstract int orientation();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is requested before the layout is set. If the device is held the other
        // way, the system may recreate the activity, and onCreate then runs again.
        setRequestedOrientation(orientation());
        setContentView(R.layout.act_video_play);

        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(getIntent().getStringExtra("videoUrl"), null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        PicassoUtil.setImag(this, getIntent().getStringExtra("imageUrl"), controller.imageView());
        videoPlayer.setController(controller);
        videoPlayer.start();
    }
}
