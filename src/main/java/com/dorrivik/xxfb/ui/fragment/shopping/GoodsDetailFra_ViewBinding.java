/*
 * Assigns the detail screen's views, found by id in the fragment's root view, to the fragment's
 * fields. unbind clears them again, so the fragment holds no view references after its view is
 * destroyed.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.view.MyListView;

public class GoodsDetailFra_ViewBinding<T extends GoodsDetailFra> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread, and must finish before initView reads any of these fields.
     */
    @UiThread
    public GoodsDetailFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing or the view has
        // the wrong class. view6 is only checked to exist and is not cast.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsDes = Utils.findRequiredViewAsType(source, R.id.tv_goodsDes, "field 'tvGoodsDes'", TextView.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        target.lvPic = Utils.findRequiredViewAsType(source, R.id.lv_pic, "field 'lvPic'", MyListView.class);
        target.lvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.lv_recommendGoods, "field 'lvRecommendGoods'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind. The fragment calls this once, from onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;
        target.ivShare = null;
        target.tvMoney = null;
        target.ivCollect = null;
        target.tvGoodsName = null;
        target.tvGoodsDes = null;
        target.tvStandard = null;
        target.view6 = null;
        target.lvPic = null;
        target.lvRecommendGoods = null;

        // Clearing the target last makes any later unbind fail at the guard above.
        this.target = null;
    }
}
