/*
 * Connects a PushDtFra to its layout: the constructor looks up all eight views by id, covering the
 * text box, picture grid, video preview with its delete icon and frame, location label and the
 * clear and push labels, and stores each in the fragment; unbind sets every one back to null. Any
 * missing id or wrong view type throws during construction, so a layout used with PushDtFra must
 * contain all eight.
 */
package com.dorrivik.xxfb.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.view.FeedBackGridView;
import com.dorrivik.xxfb.R;

/**
 * Fills the 8 BindView fields of PushDtFra from its root view and sets them to null on unbind.
 */
public class PushDtFra_ViewBinding<T extends PushDtFra> implements Unbinder {
  protected T target;

  @UiThread
  public PushDtFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The view with id gv_pics must be a FeedBackGridView, not a plain GridView, or this lookup
    // throws.
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'gvPics'", FeedBackGridView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.iv_vedio, "field 'ivVedio'", ImageView.class);
    target.ivDeleteVedio = Utils.findRequiredViewAsType(source, R.id.iv_delete_vedio, "field 'ivDeleteVedio'", ImageView.class);
    target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_vedio, "field 'flVedio'", FrameLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.gvPics = null;
    target.ivVedio = null;
    target.ivDeleteVedio = null;
    target.flVedio = null;
    target.tvLocation = null;
    target.tvClear = null;
    target.tvPush = null;

    // Cleared last, after the fields, so a repeated unbind is caught by the null check above.
    this.target = null;
  }
}
