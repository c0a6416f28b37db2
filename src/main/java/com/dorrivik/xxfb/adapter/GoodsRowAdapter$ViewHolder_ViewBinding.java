/*
 * Binds the goods row views of GoodsRowAdapter.ViewHolder. The constructor finds each of the five
 * views by id in the row and assigns it to the holder, and unbind nulls them and then the stored
 * target. GoodsListAdapter and the GoodsRowAdapter subclasses all build that holder, so they all
 * depend on this one binding.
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
 * Looks up each row view of GoodsRowAdapter.ViewHolder by id.
 */
public class GoodsRowAdapter$ViewHolder_ViewBinding<T extends GoodsRowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsRowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tv_edit is required too, so item_goods must contain it even for adapters that never touch
    // it.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvEdit = null;
    target.llItem = null;

    this.target = null;
  }
}
