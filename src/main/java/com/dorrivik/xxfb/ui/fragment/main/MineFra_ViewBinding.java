/*
 * Fills MineFra's view fields from a root view and clears them again. The constructor looks up
 * each bound id in source, casts the view to the field's type and keeps the fragment in target.
 * unbind sets the same fields to null and then clears target, so each binding can be released only
 * once.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.CircleImageView;

/**
 * The type parameter lets this binding fill the fields of a MineFra subclass as well.
 */
public class MineFra_ViewBinding<T extends MineFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  protected T target;

  /**
   * UiThread marks the constructor for the main thread, since it reads views from the hierarchy.
   */
  @UiThread
  public MineFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class. The quoted description names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tvFansNum'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.tvAttentNum = Utils.findRequiredViewAsType(source, R.id.tv_attentNum, "field 'tvAttentNum'", TextView.class);
    target.llAttent = Utils.findRequiredViewAsType(source, R.id.ll_attent, "field 'llAttent'", LinearLayout.class);
    target.tvLabelNum = Utils.findRequiredViewAsType(source, R.id.tv_labelNum, "field 'tvLabelNum'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvMyPush = Utils.findRequiredViewAsType(source, R.id.tv_myPush, "field 'tvMyPush'", TextView.class);
    target.tvMyCollect = Utils.findRequiredViewAsType(source, R.id.tv_myCollect, "field 'tvMyCollect'", TextView.class);
    target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_myComment, "field 'tvMyComment'", TextView.class);
    target.tvMyPraise = Utils.findRequiredViewAsType(source, R.id.tv_myPraise, "field 'tvMyPraise'", TextView.class);
    target.tvMyBrowse = Utils.findRequiredViewAsType(source, R.id.tv_myBrowse, "field 'tvMyBrowse'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.gvTag = Utils.findRequiredViewAsType(source, R.id.gvTag, "field 'gvTag'", GridView.class);
    target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'ivPush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call fails here instead of quietly clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's references to views of a destroyed hierarchy.
    target.tvName = null;
    target.tvAge = null;
    target.tvGoodsNum = null;
    target.ivHead = null;
    target.llUser = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.tvAttentNum = null;
    target.llAttent = null;
    target.tvLabelNum = null;
    target.llLabel = null;
    target.tvMyPush = null;
    target.tvMyCollect = null;
    target.tvMyComment = null;
    target.tvMyPraise = null;
    target.tvMyBrowse = null;
    target.tvRule = null;
    target.tvSetting = null;
    target.tvSignature = null;
    target.gvTag = null;
    target.swipeLy = null;
    target.ivPush = null;

    // target is cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
