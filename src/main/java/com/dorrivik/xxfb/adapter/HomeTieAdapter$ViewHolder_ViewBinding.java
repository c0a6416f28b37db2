/*
 * Binds the ten view fields of a HomeTieAdapter.ViewHolder to children of its row view, and clears
 * them again later. The constructor looks up each field by id in the source view with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong
 * type. unbind sets every field to null and drops the target. An instance can be unbound only
 * once, because a second call finds the target already null and throws.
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

public class HomeTieAdapter$ViewHolder_ViewBinding<T extends HomeTieAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomeTieAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent or the view's
    // class does not match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null stops the holder from keeping the row's views.
    target.tvTitle = null;
    target.tvContent = null;
    target.nineGrid = null;
    target.videoPlayer = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvCommentNum = null;
    target.tvZanNum = null;
    target.tvTime = null;
    target.llItem = null;

    // Clearing the reference last marks this binding as spent, so the guard above rejects any
    // further unbind.
    this.target = null;
  }
}
