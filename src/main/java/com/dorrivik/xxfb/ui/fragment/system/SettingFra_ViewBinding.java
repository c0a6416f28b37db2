/*
 * Generated ButterKnife binding for SettingFra that finds its six bound views in the inflated
 * layout and sets them all to null when unbound. SettingFra calls unbind from onDestroyView, and
 * after that call those fields must not be used.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

public class SettingFra_ViewBinding<T extends SettingFra> implements Unbinder {
  protected T target;

  @UiThread
  public SettingFra_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: fra_setting must contain each id with the matching view type, or
    // binding throws.
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clearCache, "field 'tvClearCache'", TextView.class);
    target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_messageHint, "field 'tvMessageHint'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_aboutUs, "field 'tvAboutUs'", TextView.class);
    target.tvLxwm = Utils.findRequiredViewAsType(source, R.id.tv_lxwm, "field 'tvLxwm'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClearCache = null;
    target.tvMessageHint = null;
    target.ivSwitch = null;
    target.tvAboutUs = null;
    target.tvLxwm = null;
    target.btnLogout = null;

    // Dropping the target reference frees the fragment for garbage collection and marks this
    // binding as spent.
    this.target = null;
  }
}
