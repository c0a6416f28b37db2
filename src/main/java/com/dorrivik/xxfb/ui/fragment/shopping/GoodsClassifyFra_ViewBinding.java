/*
 * Connects GoodsClassifyFra's tab layout and pager fields to the inflated layout by id and casts
 * them to their types. unbind nulls both fields and the target, and any second unbind throws.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class GoodsClassifyFra_ViewBinding<T extends GoodsClassifyFra> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsClassifyFra_ViewBinding(T target, View source) {
    this.target = target;

    target.pageTabLayout = Utils.findRequiredViewAsType(source, R.id.page_tab_layout, "field 'pageTabLayout'", PageNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before checking it for null, so the fields are cleared on the
    // instance that was bound.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageTabLayout = null;
    target.viewPager = null;

    // After this point the instance keeps no reference to the fragment.
    this.target = null;
  }
}
