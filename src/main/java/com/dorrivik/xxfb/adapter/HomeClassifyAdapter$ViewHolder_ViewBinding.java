/*
 * Binds the icon and name views of a HomeClassifyAdapter cell by id when getView builds the
 * holder. unbind releases both fields and then the target.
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
 * Looks up each row view of HomeClassifyAdapter.ViewHolder by id.
 */
public class HomeClassifyAdapter$ViewHolder_ViewBinding<T extends HomeClassifyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassifyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in item_home_classify, or the lookup throws naming the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;

    this.target = null;
  }
}
