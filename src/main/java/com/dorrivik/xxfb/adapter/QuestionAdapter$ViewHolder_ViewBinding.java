/*
 * Binds the question and answer text views of QuestionAdapter.ViewHolder by id. unbind clears them
 * again and also drops the stored target.
 */
package com.dorrivik.xxfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * Looks up each row view of QuestionAdapter.ViewHolder by id.
 */
public class QuestionAdapter$ViewHolder_ViewBinding<T extends QuestionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id makes the lookup throw with the field
    // name in its message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestion = null;
    target.tvAnswer = null;

    this.target = null;
  }
}
