// Replacement for NiceVideoPlayer: plays a video URL through android.media.MediaPlayer on a TextureView.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_NATIVE = 222;

    /**
     * There are fewer states than in NiceVideoPlayer, and they are numbered differently: the
     * library also has prepared and two buffering states, and numbers playing 3, paused 4 and
     * completed 7.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private int mCurrentState = STATE_IDLE;
    private String mUrl;
    private Map<String, String> mHeaders;
    private MediaPlayer mMediaPlayer;
    private TextureView mTextureView;
    private Surface mSurface;
    private NiceVideoPlayerController mController;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    // MediaPlayer is the only player.
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    /**
     * Prepares and plays from the start; the picture shows once the TextureView has its surface.
     */
    public void start() {
        // This also starts over after completion or an error, where NiceVideoPlayer's start works
        // only from idle and its restart reopens those cases.
        if (mCurrentState != STATE_IDLE && mCurrentState != STATE_COMPLETED && mCurrentState != STATE_ERROR) {
            return;
        }
        release();
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Goes from preparing straight to playing, with no prepared or buffering state
                // reported, unlike NiceVideoPlayer.
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitVideo(width, height);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void restart() {
        // Only resumes a pause; unlike NiceVideoPlayer, it does nothing after completion or an
        // error, so callers must use start for those.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        setState(STATE_IDLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /**
     * Keeps the video's aspect ratio inside the player.
     */
    private void fitVideo(int videoWidth, int videoHeight) {
        if (mTextureView == null || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        if (videoWidth * getHeight() > getWidth() * videoHeight) {
            lp.width = getWidth();
            lp.height = getWidth() * videoHeight / videoWidth;
        } else {
            lp.width = getHeight() * videoWidth / videoHeight;
            lp.height = getHeight();
        }
        mTextureView.setLayoutParams(lp);
    }
}
