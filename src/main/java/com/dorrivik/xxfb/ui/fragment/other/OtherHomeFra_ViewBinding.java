/*
 * Binds fourteen views of an OtherHomeFra layout to the target's fields and later releases them.
 * The constructor looks up each view in the source view by resource id and stores it, cast to its
 * type, in the field of the same name. unbind sets every one of those fields back to null and then
 * drops the target. unbind can therefore succeed only once after construction.
 */
package com.dorrivik.xxfb.ui.fragment.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.CircleImageView;

public class OtherHomeFra_ViewBinding<T extends OtherHomeFra> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public OtherHomeFra_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent from source or the view has
    // another type; the quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tvFansNum'", TextView.class);
    target.tvAttentNum = Utils.findRequiredViewAsType(source, R.id.tv_attentNum, "field 'tvAttentNum'", TextView.class);
    target.tvPushNum = Utils.findRequiredViewAsType(source, R.id.tv_pushNum, "field 'tvPushNum'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.gvTag = Utils.findRequiredViewAsType(source, R.id.gvTag, "field 'gvTag'", GridView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llAttent = Utils.findRequiredViewAsType(source, R.id.ll_attent, "field 'llAttent'", LinearLayout.class);
    target.llPush = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvGoodsNum = null;
    target.tvAttent = null;
    target.tvFansNum = null;
    target.tvAttentNum = null;
    target.tvPushNum = null;
    target.tvSignature = null;
    target.gvTag = null;
    target.llFans = null;
    target.llAttent = null;
    target.llPush = null;
    target.tvSex = null;

    // Cleared last, after the fields, so a repeated call trips the check above.
    this.target = null;
  }
}
