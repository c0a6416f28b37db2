/*
 * Binds the image, delete and add views of GridImgAdapter.ViewHolder by id. getView creates one
 * binding for each newly inflated cell through ButterKnife.bind, and unbind nulls the three fields
 * and then the target.
 */
package com.dorrivik.xxfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Looks up each row view of GridImgAdapter.ViewHolder by id.
 */
public class GridImgAdapter$ViewHolder_ViewBinding<T extends GridImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All three views are required in item_grid_img, because every cell switches between the image
    // state and the add state.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if unbind runs again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.tvDel = null;
    target.tvAdd = null;

    this.target = null;
  }
}
