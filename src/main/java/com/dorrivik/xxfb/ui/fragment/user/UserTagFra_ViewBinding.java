/*
 * Assigns UserTagFra's gvTag from the gv_tag view under source when built. unbind nulls that field
 * and the kept target, so it can run only once.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

public class UserTagFra_ViewBinding<T extends UserTagFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserTagFra_ViewBinding(T target, View source) {
    this.target = target;

    // This runs inside the ButterKnife.bind call in UserTagFra.onCreateView, before initView
    // touches gvTag.
    target.gvTag = Utils.findRequiredViewAsType(source, R.id.gv_tag, "field 'gvTag'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvTag = null;

    this.target = null;
  }
}
