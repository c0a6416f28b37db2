/*
 * ButterKnife view binding for UserAttentedFra: the constructor looks up the fragment's four views
 * by id under the inflated root and stores them in its fields, and unbind nulls them again.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;

public class UserAttentedFra_ViewBinding<T extends UserAttentedFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserAttentedFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the message names the field.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the clearing runs only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearch = null;
    target.xRecyclerView = null;
    target.llSearch = null;
  }
}
