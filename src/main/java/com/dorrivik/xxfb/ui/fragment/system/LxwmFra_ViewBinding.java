/*
 * Generated ButterKnife binding that finds the help and feedback text views of LxwmFra in the
 * inflated layout and sets them to null when unbound.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

public class LxwmFra_ViewBinding<T extends LxwmFra> implements Unbinder {
  protected T target;

  @UiThread
  public LxwmFra_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups are required: a view in fra_lxwm that is missing or of the wrong type makes
    // binding throw.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, which stops the binding being used again after onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHelp = null;
    target.tvFeedback = null;

    this.target = null;
  }
}
