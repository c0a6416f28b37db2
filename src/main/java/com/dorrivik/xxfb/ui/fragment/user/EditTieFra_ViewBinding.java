/*
 * Connects the fragment's annotated view fields to the inflated layout: the constructor looks up
 * each id in the given root view and assigns the view to the target's field, and unbind sets all
 * nine fields back to null. findRequiredViewAsType fails with an exception naming the field when
 * an id is missing. The binding holds the target until unbind, and a second unbind throws
 * IllegalStateException because the first one clears the reference.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.FeedBackGridView;

public class EditTieFra_ViewBinding<T extends EditTieFra> implements Unbinder {
  protected T target;

  @UiThread
  public EditTieFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'gvPics'", FeedBackGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_userPhone, "field 'etUserPhone'", EditText.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.iv_vedio, "field 'ivVedio'", ImageView.class);
    target.ivDeleteVedio = Utils.findRequiredViewAsType(source, R.id.iv_delete_vedio, "field 'ivDeleteVedio'", ImageView.class);
    target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_vedio, "field 'flVedio'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTitle = null;
    target.etContent = null;
    target.gvPics = null;
    target.tvAddress = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.ivVedio = null;
    target.ivDeleteVedio = null;
    target.flVedio = null;

    this.target = null;
  }
}
