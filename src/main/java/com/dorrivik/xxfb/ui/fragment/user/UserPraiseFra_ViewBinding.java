/*
 * Binds the single list view of UserPraiseFra. The constructor stores the target and fills its
 * field from source, and unbind undoes both. unbind is therefore valid only once, and only after
 * the constructor has run.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

/**
 * Fills the BindView field of UserPraiseFra from its root view and sets it to null on unbind.
 */
public class UserPraiseFra_ViewBinding<T extends UserPraiseFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserPraiseFra_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;

    // With target gone, a repeated unbind hits the null check above and throws
    // IllegalStateException.
    this.target = null;
  }
}
