/*
 * Sets the home screen's five bound views on a HomeFra from its root view, and nulls them on
 * unbind, which is why xRecyclerView is null in HomeFra once its view is destroyed.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

public class HomeFra_ViewBinding<T extends HomeFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFra_ViewBinding(T target, View source) {
    this.target = target;

    // isNew is looked up as a plain View with no type check, since it is only shown or hidden; the
    // other four lookups check the view's class.
    target.isNew = Utils.findRequiredView(source, R.id.isNew, "field 'isNew'");
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared last, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isNew = null;
    target.tvCity = null;
    target.tvSearch = null;
    target.ivMessage = null;
    target.xRecyclerView = null;

    this.target = null;
  }
}
