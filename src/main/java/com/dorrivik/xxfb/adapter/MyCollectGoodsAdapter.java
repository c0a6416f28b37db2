/*
 * Lists collected goods with GoodsRowAdapter's row, binding and click handling unchanged.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 我收藏的商品
 */
public class MyCollectGoodsAdapter extends GoodsRowAdapter {

    public MyCollectGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
