/*
 * Reuses TieRowAdapter's post row and binding without changes, adding only a constructor that
 * forwards the context and list.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 他人发布的帖子，也用于浏览过的帖子
 */
public class OtherPushTieAdapter extends TieRowAdapter {

    public OtherPushTieAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
