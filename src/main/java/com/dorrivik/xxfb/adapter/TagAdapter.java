/*
 * Adapts a list of DataListBean to views that show only each bean's name, one item_tag view per
 * entry.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;

import java.util.List;

/**
 * 用户标签
 */
public class TagAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public TagAdapter(Context context, List<ResultBean.DataListBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A view is inflated only when none is recycled. The root of item_tag is cast to
            // TextView below, so that layout's root must stay a TextView or the cast throws
            // ClassCastException.
            view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        }
        ((TextView) view).setText(list.get(position).getName());
        return view;
    }
}
