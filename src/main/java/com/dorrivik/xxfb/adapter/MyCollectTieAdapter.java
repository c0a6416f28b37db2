/*
 * Lists collected posts with TieRowAdapter's row and binding, adding nothing.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 我收藏的帖子
 */
public class MyCollectTieAdapter extends TieRowAdapter {

    public MyCollectTieAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
