package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Fills the BindView field of ClassifyGoodsFra from its root view and sets it to null on unbind.
 */
public class ClassifyGoodsFra_ViewBinding<T extends ClassifyGoodsFra> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyGoodsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv = null;

    this.target = null;
  }
}
