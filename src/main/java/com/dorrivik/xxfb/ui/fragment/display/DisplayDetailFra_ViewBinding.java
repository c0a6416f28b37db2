/*
 * Generated view binding for DisplayDetailFra: the constructor looks up the banner, the collect
 * icon and seven text views in the inflated view and assigns each to the fragment's matching
 * field, and unbind sets all of them back to null. It can run only once per binding, since target
 * is cleared at the end.
 */
package com.dorrivik.xxfb.ui.fragment.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;

/**
 * @警告 此类由 ButterKnife 生成.不要修改!
 */
public class DisplayDetailFra_ViewBinding<T extends DisplayDetailFra> implements Unbinder {
  protected T target;

  @UiThread
  public DisplayDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // the layout must contain all nine views.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_addressDes, "field 'tvAddressDes'", TextView.class);
    target.tvZwNum = Utils.findRequiredViewAsType(source, R.id.tv_zwNum, "field 'tvZwNum'", TextView.class);
    target.tvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_goDetail, "field 'tvGoDetail'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has no target, so a repeated unbind is rejected instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to the old view tree.
    target.banner = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.tvDes = null;
    target.tvAddress = null;
    target.tvAddressDes = null;
    target.tvZwNum = null;
    target.tvGoDetail = null;
    target.tvTime = null;

    // Clearing target is what marks this binding as used up.
    this.target = null;
  }
}
