/*
 * Lists collected exhibition halls using DisplayRowAdapter's row, binding and click handling as
 * they are.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 我收藏的展厅
 */
public class MyCollectDisplayAdapter extends DisplayRowAdapter {

    public MyCollectDisplayAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
