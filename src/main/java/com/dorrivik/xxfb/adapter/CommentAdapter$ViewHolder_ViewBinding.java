/*
 * Connects a CommentAdapter.ViewHolder to the views of one comment row. ButterKnife.bind, called
 * in the holder's constructor, creates this object. The constructor finds thirteen views by id,
 * casts each one to its declared type and stores it on the holder. unbind sets every one of those
 * fields back to null and clears its own reference, so it can succeed only once.
 */
package com.dorrivik.xxfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding<T extends CommentAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; its null state is what the check in unbind
   * tests.
   */
  protected T target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another type, and the
    // exception message names the field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_replyName, "field 'tvReplyName'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_replyContent, "field 'tvReplyContent'", TextView.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_replyNum, "field 'tvReplyNum'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails with IllegalStateException instead of clearing an already-cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvFloor = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvReply = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llZan = null;
    target.tvReplyName = null;
    target.tvReplyContent = null;
    target.tvReplyNum = null;
    target.llReply = null;

    // Clearing target makes the check above reject any later unbind.
    this.target = null;
  }
}
