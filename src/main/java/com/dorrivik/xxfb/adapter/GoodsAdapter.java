/*
 * Shows a category's goods using the GoodsRowAdapter row, binding and click handling unchanged.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 分类商品列表
 */
public class GoodsAdapter extends GoodsRowAdapter {

    public GoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
