/*
 * Connects ShowFra's three view fields to views in source by id and type, failing for any missing
 * or mismatched view, and clears them again on unbind. The held target marks the binding as live.
 * Once unbind sets it to null, another unbind throws IllegalStateException.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

public class ShowFra_ViewBinding<T extends ShowFra> implements Unbinder {
  protected T target;

  @UiThread
  public ShowFra_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or holds another view
    // type.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.tv_chooseAddress, "field 'tvChooseAddress'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.tvChooseAddress = null;
    target.xRecyclerView = null;

    this.target = null;
  }
}
