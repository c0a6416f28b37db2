/*
 * Generated view binding for DemoFra: the constructor looks up both TagFlowLayouts in the inflated
 * view and assigns them to the fragment's fields, and unbind clears them again. A binding can be
 * unbound only once.
 */
package com.dorrivik.xxfb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @警告 此类由 ButterKnife 生成.不要修改!
 */
public class DemoFra_ViewBinding<T extends DemoFra> implements Unbinder {
  protected T target;

  @UiThread
  public DemoFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TagFlowLayout, so
    // layout and field type must match.
    target.flClassify = Utils.findRequiredViewAsType(source, R.id.fl_classify, "field 'flClassify'", TagFlowLayout.class);
    target.flSubclassify = Utils.findRequiredViewAsType(source, R.id.fl_subclassify, "field 'flSubclassify'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target set to null marks a cleared binding, so repeated unbind calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flClassify = null;
    target.flSubclassify = null;

    this.target = null;
  }
}
