/*
 * Search-result rows built on TieRowAdapter's post row. After the super binding, a row switches to
 * goods text when its item has a name.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;

import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.List;

/**
 * 首页搜索结果：帖子，或商城搜索时的商品
 */
public class HomeSearchResultAdapter extends TieRowAdapter {

    public HomeSearchResultAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //商品显示名称和价格
        if (!StringUtil.isEmpty(list.get(position).getName())) {
            // A non-empty name marks a goods item: the title shows the name and the content line
            // shows the price, e.g. money "8" gives "¥8".
            holder.tvTitle.setText(list.get(position).getName());
            holder.tvContent.setText("¥" + list.get(position).getMoney());
        }
    }
}
