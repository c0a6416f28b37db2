/*
 * Reuses DisplayRowAdapter as is, passing the context and list straight to its constructor.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 展厅列表
 */
public class ShowListAdapter extends DisplayRowAdapter {

    public ShowListAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
