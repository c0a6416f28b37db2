/*
 * Binds PushGoodsFra's view fields to views in its layout and clears them again. The constructor
 * looks up each id in the given root view and assigns the typed view to the target's matching
 * field. Butter Knife's findRequiredViewAsType throws when an id is missing, so a layout lacking
 * any of these views fails at bind time. unbind nulls the same fields and drops the target.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.FeedBackGridView;

public class PushGoodsFra_ViewBinding<T extends PushGoodsFra> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are released.
   */
  protected T target;

  @UiThread
  public PushGoodsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etStandard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'etStandard'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.gvGoodsImages = Utils.findRequiredViewAsType(source, R.id.gv_goodsImages, "field 'gvGoodsImages'", FeedBackGridView.class);
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gvImages'", FeedBackGridView.class);
    target.etGoodsDetail = Utils.findRequiredViewAsType(source, R.id.et_goodsDetail, "field 'etGoodsDetail'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinnerSub = Utils.findRequiredViewAsType(source, R.id.spinnerSub, "field 'spinnerSub'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so PushGoodsFra calls it only once, from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.rlTop = null;
    target.etName = null;
    target.etStandard = null;
    target.etMoney = null;
    target.gvGoodsImages = null;
    target.gvImages = null;
    target.etGoodsDetail = null;
    target.spinner = null;
    target.spinnerSub = null;

    this.target = null;
  }
}
