/*
 * Binds and unbinds the five row views of DisplayRowAdapter.ViewHolder. The constructor finds each
 * view in the row by id and stores it in the holder's field, and unbind nulls those fields and
 * then drops its own target reference.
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

/**
 * Looks up each row view of DisplayRowAdapter.ViewHolder by id.
 */
public class DisplayRowAdapter$ViewHolder_ViewBinding<T extends DisplayRowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DisplayRowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type, naming the field in
    // the message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.llItem = null;

    this.target = null;
  }
}
