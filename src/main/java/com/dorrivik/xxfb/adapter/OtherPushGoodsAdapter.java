/*
 * Uses GoodsRowAdapter's row, binding and click handling unchanged. It adds only a public
 * constructor, since GoodsRowAdapter is abstract and its own constructor is package-private.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 他人发布的商品，也用于浏览过的商品
 */
public class OtherPushGoodsAdapter extends GoodsRowAdapter {

    public OtherPushGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
