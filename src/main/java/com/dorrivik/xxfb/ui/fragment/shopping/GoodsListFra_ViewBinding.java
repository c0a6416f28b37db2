/*
 * ButterKnife binding for GoodsListFra: the constructor finds the five views by id in the source
 * view, checks each one's type and stores it in the fragment's fields. unbind sets those fields to
 * null and drops the target, so calling unbind a second time throws IllegalStateException instead
 * of clearing again.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

public class GoodsListFra_ViewBinding<T extends GoodsListFra> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvToDown = Utils.findRequiredViewAsType(source, R.id.tv_toDown, "field 'tvToDown'", TextView.class);
    target.tvToUp = Utils.findRequiredViewAsType(source, R.id.tv_toUp, "field 'tvToUp'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvZh = null;
    target.tvSale = null;
    target.tvToDown = null;
    target.tvToUp = null;
    target.xRecyclerView = null;

    this.target = null;
  }
}
