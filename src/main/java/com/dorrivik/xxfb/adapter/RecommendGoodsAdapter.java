/*
 * Feeds a list view of recommended goods, reusing the row layout and view holder of
 * GoodsRowAdapter. Each DataListBean gives one item_goods row built from its first image, its name
 * and its money.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.ListUtil;

import java.util.List;

/**
 * 商品详情页底部的推荐商品
 */
public class RecommendGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public RecommendGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position rather than the bean.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodsRowAdapter.ViewHolder vh;
        // A recycled row already carries its holder in its tag, so inflating and binding happen
        // only for a new row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
            vh = new GoodsRowAdapter.ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (GoodsRowAdapter.ViewHolder) view.getTag();
        }
        ResultBean.DataListBean bean = list.get(position);
        // A bean without images passes null as the picture, so get(0) is never called on an empty
        // or null list.
        vh.setData(context, ListUtil.isEmpty(bean.getImages()) ? null : bean.getImages().get(0),
                bean.getName(), bean.getMoney());
        return view;
    }
}
