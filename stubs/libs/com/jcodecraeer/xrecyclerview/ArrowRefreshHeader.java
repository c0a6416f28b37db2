// Replacement for XRecyclerView: the pull-to-refresh header row.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int mState = STATE_NORMAL;
    private int mRefreshHeight;
    private ProgressBar mProgressBar;
    private TextView mStatusTv;
    private TextView mTimeTv;
    private boolean mTimeVisible;
    private Date mLastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        // The header shows no arrow image, only a spinner while refreshing, where the library
        // rotates an arrow as the pull crosses this 60 dp threshold.
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mRefreshHeight));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        content.addView(mProgressBar);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(mRefreshHeight / 6, 0, 0, 0);
        content.addView(texts);

        mStatusTv = new TextView(context);
        mStatusTv.setTextColor(Color.parseColor("#666666"));
        mStatusTv.setTextSize(14);
        texts.addView(mStatusTv);

        mTimeTv = new TextView(context);
        mTimeTv.setTextColor(Color.parseColor("#999999"));
        mTimeTv.setTextSize(12);
        mTimeTv.setVisibility(GONE);
        texts.addView(mTimeTv);

        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean visible) {
        mTimeVisible = visible;
        updateTime();
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTv.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTv.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTv.setText("刷新完成");
                break;
            default:
                mStatusTv.setText("下拉刷新");
                break;
        }
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    /**
     * Height changes jump at once here, while the library animates the header back to 0 or to the
     * refresh height.
     */
    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /**
     * Follows the finger while pulling down.
     */
    void onMove(float delta) {
        if (mState == STATE_REFRESHING) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /**
     * On finger up: true when the pull went far enough to start refreshing.
     */
    boolean releaseAction() {
        if (mState == STATE_RELEASE_TO_REFRESH) {
            startRefreshing();
            return true;
        }
        if (mState != STATE_REFRESHING && getVisibleHeight() > 0) {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
        return false;
    }

    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(mRefreshHeight);
    }

    void refreshComplete() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mLastRefresh = new Date();
        updateTime();
        // STATE_DONE is replaced at once by STATE_NORMAL, so its text never shows, whereas the
        // library keeps the done state briefly before collapsing.
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    private void updateTime() {
        mTimeTv.setVisibility(mTimeVisible && mLastRefresh != null ? VISIBLE : GONE);
        if (mLastRefresh != null) {
            mTimeTv.setText("上次更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(mLastRefresh));
        }
    }
}
