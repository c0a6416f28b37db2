/*
 * Binds views from a user info layout onto the fields of a UserInfoFra target, and clears them
 * again. The constructor looks up each view in source by id and casts it to the field's type, and
 * unbind nulls the same fields in the same order. The target reference is the only state: it is
 * set in the constructor and cleared last in unbind, so each binding instance can be unbound once.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFra_ViewBinding<T extends UserInfoFra> implements Unbinder {
  /**
   * Kept so unbind can reach the same fields; null once unbind has run.
   */
  protected T target;

  @UiThread
  public UserInfoFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type, and the
    // quoted string names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.llQm = Utils.findRequiredViewAsType(source, R.id.ll_qm, "field 'llQm'", LinearLayout.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_changePassword, "field 'llChangePassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of nulling fields on a cleared
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.llHead = null;
    target.tvName = null;
    target.llName = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvAge = null;
    target.llAge = null;
    target.tvTag = null;
    target.llTag = null;
    target.tvSignature = null;
    target.llQm = null;
    target.llChangePassword = null;

    // Cleared last, so only a completed unbind marks the binding as cleared.
    this.target = null;
  }
}
