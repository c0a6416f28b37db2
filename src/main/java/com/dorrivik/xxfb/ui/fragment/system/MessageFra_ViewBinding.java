/*
 * Gives a MessageFra its recycler view and clears it in unbind; the view comes from id
 * xRecyclerView but is stored in the field mRecyclerView, as the two names differ.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

/**
 * Fills the BindView field of MessageFra from its root view and sets it to null on unbind.
 */
public class MessageFra_ViewBinding<T extends MessageFra> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFra_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
