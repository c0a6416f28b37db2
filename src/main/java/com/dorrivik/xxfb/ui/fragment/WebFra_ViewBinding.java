/*
 * Generated view binding for WebFra: the constructor assigns the MyWebView found under
 * R.id.webView to the fragment, and unbind clears that field; a second unbind throws
 * IllegalStateException.
 */
package com.dorrivik.xxfb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.MyWebView;

/**
 * @警告 此类由 ButterKnife 生成.不要修改!
 */
public class WebFra_ViewBinding<T extends WebFra> implements Unbinder {
  protected T target;

  @UiThread
  public WebFra_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a MyWebView.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myWebView = null;

    this.target = null;
  }
}
