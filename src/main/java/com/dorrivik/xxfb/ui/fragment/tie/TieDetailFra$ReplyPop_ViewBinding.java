/*
 * Binds the four views of the reply popup layout onto a ReplyPop's fields when it is constructed,
 * and nulls them again in unbind. A required id missing from the layout fails at binding time,
 * with the field name in the error message.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

public class TieDetailFra$ReplyPop_ViewBinding<T extends TieDetailFra.ReplyPop> implements Unbinder {
  protected T target;

  @UiThread
  public TieDetailFra$ReplyPop_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.linearReply = Utils.findRequiredViewAsType(source, R.id.linear_reply, "field 'linearReply'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.tvSend = null;
    target.etContent = null;
    target.linearReply = null;

    this.target = null;
  }
}
