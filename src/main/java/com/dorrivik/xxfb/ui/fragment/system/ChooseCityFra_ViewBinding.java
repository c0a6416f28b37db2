/*
 * Gives a ChooseCityFra its city list view from id lv_city, failing at bind time if the layout
 * lacks it, and nulls the field in unbind.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Fills the BindView field of ChooseCityFra from its root view and clears it again on unbind.
 */
public class ChooseCityFra_ViewBinding<T extends ChooseCityFra> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityFra_ViewBinding(T target, View source) {
    this.target = target;

    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbound, so only the first unbind succeeds and later ones throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCity = null;

    this.target = null;
  }
}
