// Replacement for BGARefreshLayout: the load-more footer of a BGARefreshLayout.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Only the load-more footer is built here; the library's class also supplies the pull-down header
 * view.
 */
public class BGANormalRefreshViewHolder {
    boolean mLoadMoreEnabled;
    private Context mContext;
    private View mLoadMoreFooterView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mLoadMoreEnabled = isLoadingMoreEnabled;
    }

    View getLoadMoreFooterView() {
        if (mLoadMoreFooterView == null) {
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout footer = new LinearLayout(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, pad, 0, pad);
            footer.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            text.setTextColor(Color.parseColor("#999999"));
            text.setPadding(pad, 0, 0, 0);
            footer.addView(text);
            footer.setVisibility(View.GONE);
            mLoadMoreFooterView = footer;
        }
        return mLoadMoreFooterView;
    }
}
