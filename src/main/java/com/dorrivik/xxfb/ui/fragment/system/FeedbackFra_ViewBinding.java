/*
 * Connects a FeedbackFra to its layout by filling its text box and submit button fields from ids
 * et_content and btn_submit, and clears both in unbind.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Fills the BindView fields of FeedbackFra from its root view and clears them again on unbind.
 */
public class FeedbackFra_ViewBinding<T extends FeedbackFra> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // A layout without both ids, or with other view types there, makes construction throw.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
