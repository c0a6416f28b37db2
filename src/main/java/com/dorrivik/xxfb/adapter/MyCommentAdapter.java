/*
 * Lists posts the user commented on, using TieRowAdapter's row and binding unchanged.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 我评论过的帖子
 */
public class MyCommentAdapter extends TieRowAdapter {

    public MyCommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
