/*
 * Connects a ClassifyTieListAdapter.ViewHolder to its row's views. ButterKnife.bind, called in the
 * holder's constructor, creates this object. The constructor then finds each of ten views by id
 * inside the row and stores it, typed, on the holder. unbind later sets each of those fields back
 * to null and may run only once.
 */
package com.dorrivik.xxfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ClassifyTieListAdapter$ViewHolder_ViewBinding<T extends ClassifyTieListAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs, and null after it; the check in unbind relies on
   * that.
   */
  protected T target;

  @UiThread
  public ClassifyTieListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, and
    // the message names the field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.nineGrid = null;
    target.videoPlayer = null;
    target.tvTime = null;
    target.tvCommentNum = null;
    target.tvZanNum = null;
    target.llItem = null;

    // Clearing target is what makes the check above reject any later call.
    this.target = null;
  }
}
