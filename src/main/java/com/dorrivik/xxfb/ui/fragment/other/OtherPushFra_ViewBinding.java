/*
 * Connects an OtherPushFra to its inflated layout: the constructor finds the tab strip and view
 * pager by id and writes them into the fragment's fields, which stay usable until unbind clears
 * them.
 */
package com.dorrivik.xxfb.ui.fragment.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.xxfb.R;

/**
 * Fills both BindView fields of OtherPushFra from its root view and sets them to null on unbind.
 */
public class OtherPushFra_ViewBinding<T extends OtherPushFra> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPushFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewPager = null;

    this.target = null;
  }
}
