/*
 * Connects a HomeSearchFra to its layout: the constructor fills the search box and search label
 * fields from ids et_search and tv_search, throwing if either is missing or of another type, and
 * unbind sets both back to null.
 */
package com.dorrivik.xxfb.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Fills the BindView fields of HomeSearchFra from its root view and clears them again on unbind.
 */
public class HomeSearchFra_ViewBinding<T extends HomeSearchFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSearchFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tvSearch = null;

    this.target = null;
  }
}
