/*
 * Binds the six view fields of EditGoodsFra to views found by id in the inflated layout and clears
 * them again on unbind. EditGoodsFra gets its Unbinder from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.FeedBackGridView;

public class EditGoodsFra_ViewBinding<T extends EditGoodsFra> implements Unbinder {
  protected T target;

  @UiThread
  public EditGoodsFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etStandard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'etStandard'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.gvGoodsImages = Utils.findRequiredViewAsType(source, R.id.gv_goodsImages, "field 'gvGoodsImages'", FeedBackGridView.class);
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gvImages'", FeedBackGridView.class);
    target.etGoodsDetail = Utils.findRequiredViewAsType(source, R.id.et_goodsDetail, "field 'etGoodsDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first, so each bind allows
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etStandard = null;
    target.etMoney = null;
    target.gvGoodsImages = null;
    target.gvImages = null;
    target.etGoodsDetail = null;

    this.target = null;
  }
}
