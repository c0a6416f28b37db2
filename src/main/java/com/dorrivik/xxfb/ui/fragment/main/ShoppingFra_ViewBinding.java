/*
 * Connects ShoppingFra's eight view fields to views in its inflated layout and clears them again.
 * The constructor looks up each view in source by id and checks its type, failing when a view is
 * missing or of another class. unbind sets every field and the held target to null, so a second
 * unbind throws IllegalStateException. The fields must be visible within the package for these
 * assignments to compile.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.MyGridView;

public class ShoppingFra_ViewBinding<T extends ShoppingFra> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingFra_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same fields; a non-null target marks the binding as live.
    this.target = target;

    // The string names the field in the error raised when the id is absent from the layout or
    // holds a different view type.
    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.gvClassify = Utils.findRequiredViewAsType(source, R.id.gv_classify, "field 'gvClassify'", MyGridView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.recyclerRecomment = Utils.findRequiredViewAsType(source, R.id.recycler_recomment, "field 'recyclerRecomment'", RecyclerView.class);
    target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClassify = null;
    target.tvSearch = null;
    target.banner = null;
    target.gvClassify = null;
    target.ivHot = null;
    target.ivNew = null;
    target.recyclerRecomment = null;
    target.swipeLy = null;

    this.target = null;
  }
}
