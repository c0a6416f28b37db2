/*
 * Copies the share popup's child views, found by id in the popup's inflated layout, into the
 * popup's fields, and later clears them. The constructor must run before any field is read. unbind
 * clears every field and works once only.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.xxfb.R;

/**
 * One instance serves one SharePop. T lets a subclass of the popup reuse the same binding.
 */
public class GoodsDetailFra$SharePop_ViewBinding<T extends GoodsDetailFra.SharePop> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsDetailFra$SharePop_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another class. The popup layout must therefore contain all ten ids.
        target.tvShareWx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
        target.tvSharePyq = Utils.findRequiredViewAsType(source, R.id.tv_share_pyq, "field 'tvSharePyq'", TextView.class);
        target.tvShareQq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
        target.tvShareQzone = Utils.findRequiredViewAsType(source, R.id.tv_share_qzone, "field 'tvShareQzone'", TextView.class);
        target.tvShareWb = Utils.findRequiredViewAsType(source, R.id.tv_share_wb, "field 'tvShareWb'", TextView.class);
        target.tvShareReport = Utils.findRequiredViewAsType(source, R.id.tv_share_report, "field 'tvShareReport'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.linearShare = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the first call sets target to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvShareWx = null;
        target.tvSharePyq = null;
        target.tvShareQq = null;
        target.tvShareQzone = null;
        target.tvShareWb = null;
        target.tvShareReport = null;
        target.tvCancel = null;
        target.ivCollect = null;
        target.llCollect = null;
        target.linearShare = null;

        this.target = null;
    }
}
