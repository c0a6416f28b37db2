/*
 * Lists image URLs one per row for detail pages. The root view of item_image is the ImageView
 * itself, and PicassoUtil loads the URL into it on every getView.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.utils.PicassoUtil;

import java.util.List;

/**
 * 详情页的图片列表，一行一张
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        // The cast relies on item_image having an ImageView as its root. A recycled row is reused
        // without a holder because that root is its only view.
        PicassoUtil.setImag(context, list.get(position), (ImageView) view);
        return view;
    }
}
