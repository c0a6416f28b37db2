/*
 * Looks up the six views of a MyAttentedAdapter.ViewHolder by id in its row view, stores them in
 * the holder's fields, and clears them on unbind. Each lookup throws if the id is missing or the
 * view has another type. A binding can be unbound only once; a second unbind finds the target
 * already null and throws IllegalStateException.
 */
package com.dorrivik.xxfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.CircleImageView;

public class MyAttentedAdapter$ViewHolder_ViewBinding<T extends MyAttentedAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public MyAttentedAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null stops the holder from keeping the row's views.
    target.ivHead = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvSignature = null;
    target.tvAttent = null;
    target.llItem = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
