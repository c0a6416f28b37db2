/*
 * Post rows for the user's own published posts. After the shared TieRowAdapter binding, the edit
 * button is shown and opens EditTieFra for that post.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.fragment.user.EditTieFra;

import java.util.List;

/**
 * 我发布的帖子，每行可进入编辑
 */
public class MyPushTieAdapter extends TieRowAdapter {

    public MyPushTieAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Set to visible on each bind rather than once, because holders are recycled across rows.
        holder.tvEdit.setVisibility(View.VISIBLE);
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                Bundle bundle = new Bundle();
                // The post's id, under the key "id", is the only argument EditTieFra receives. The
                // position is the one captured at bind time.
                bundle.putString("id", list.get(position).getId());
                ActivitySwitcher.startFragment(context, EditTieFra.class, bundle);
            }
        });
    }
}
