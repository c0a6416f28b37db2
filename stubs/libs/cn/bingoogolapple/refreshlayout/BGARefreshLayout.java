// Replacement for BGARefreshLayout: pull-down refresh (SwipeRefreshLayout) around its one scrolling child, and load-more at the bottom.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mContentView;
    private View mLoadMoreFooterView;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private boolean mIsLoadingMore;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Returns true when more is being loaded; the footer then shows until endLoadingMore().
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        removeView(mContentView);
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // Pull-down refresh starts off until setPullDownRefreshEnable(true) is called, while the
        // library's layout allows it by default.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * A release past the pull distance starts refreshing: the delegate is told then, not when the
     * spinner's animation ends, as that runs only where the view is drawn.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = mSwipeRefreshLayout.isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && mSwipeRefreshLayout.isRefreshing() && mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
        return handled;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        addView(mLoadMoreFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void endRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(GONE);
        }
    }

    /**
     * Asks the delegate for more once the content has been scrolled to its end.
     */
    private void checkLoadMore() {
        if (mDelegate == null || mRefreshViewHolder == null || !mRefreshViewHolder.mLoadMoreEnabled
                || mIsLoadingMore || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (mContentView.canScrollVertically(-1) && !mContentView.canScrollVertically(1)
                && mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            mLoadMoreFooterView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }
}
