/*
 * Wires a TieDetailFra's text views, an image, a video player, two MyListView lists and a
 * BGARefreshLayout into its fields in one pass, all taken from a single inflated root. The
 * fragment can use these fields only between the end of this constructor and the call to unbind.
 * Unbind undoes every assignment and can run only once per binding object.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.dorrivik.xxfb.view.CircleImageView;
import com.dorrivik.xxfb.view.MyListView;
import com.dorrivik.xxfb.R;

/**
 * Fills the 19 BindView fields of TieDetailFra from its root view and sets them to null on unbind.
 */
public class TieDetailFra_ViewBinding<T extends TieDetailFra> implements Unbinder {
  /**
   * Null once unbind has run, so it doubles as the already-unbound flag.
   */
  protected T target;

  /**
   * Must be called on the UI thread after the layout is inflated, since every id is looked up in
   * source.
   */
  @UiThread
  public TieDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the quoted field name in the
    // message. A layout change that drops or retypes one of these views therefore fails at bind
    // time rather than on first use.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'tvPeopleName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.lvPic = Utils.findRequiredViewAsType(source, R.id.lv_pic, "field 'lvPic'", MyListView.class);
    target.tvCommentNumTop = Utils.findRequiredViewAsType(source, R.id.tv_commentNumTop, "field 'tvCommentNumTop'", TextView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", MyListView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    target.bgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgRefreshLayout, "field 'bgRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's view references lets the destroyed view tree be collected while the
    // fragment object lives on.
    target.ivHead = null;
    target.etComment = null;
    target.tvComment = null;
    target.tvTitle = null;
    target.tvZanNum = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvPeopleName = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvAttent = null;
    target.ivZan = null;
    target.tvContent = null;
    target.videoPlayer = null;
    target.lvPic = null;
    target.tvCommentNumTop = null;
    target.lvComment = null;
    target.tvCommentNum = null;
    target.bgRefreshLayout = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
