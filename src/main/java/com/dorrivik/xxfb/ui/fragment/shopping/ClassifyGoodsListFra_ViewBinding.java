/*
 * Connects ClassifyGoodsListFra's five view fields to the inflated layout and later disconnects
 * them. The constructor looks up each id under source and casts the view to the field's type.
 * unbind nulls those fields and drops the target, so the bindings can be released only once.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.xxfb.R;

public class ClassifyGoodsListFra_ViewBinding<T extends ClassifyGoodsListFra> implements Unbinder {
  /**
   * Set to null by unbind; null therefore marks bindings that were already released.
   */
  protected T target;

  @UiThread
  public ClassifyGoodsListFra_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when a required view is missing.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.rlTop = null;
    target.spinner = null;
    target.tab = null;
    target.viewPager = null;

    this.target = null;
  }
}
