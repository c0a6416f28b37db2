/*
 * Uses the TieRowAdapter post row unchanged, passing the context and list straight to its
 * constructor.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 我赞过的帖子
 */
public class UserPraiseAdapter extends TieRowAdapter {

    public UserPraiseAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
