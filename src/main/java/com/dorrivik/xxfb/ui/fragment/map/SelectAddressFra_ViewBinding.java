/*
 * ButterKnife binding for SelectAddressFra. The constructor fills etAddress and btnConfirm from
 * the root view and throws if either id is missing or has another type. unbind sets those fields
 * and the target back to null.
 */
package com.dorrivik.xxfb.ui.fragment.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Fills the BindView fields of SelectAddressFra from its root view and clears them again on unbind.
 */
public class SelectAddressFra_ViewBinding<T extends SelectAddressFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAddressFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAddress = null;
    target.btnConfirm = null;

    this.target = null;
  }
}
