/*
 * Fills the classify grid on the home and mall pages from a list of ClassifyListBean. Each entry
 * gets one cell, with its icon loaded by PicassoUtil and its name as text. Cells are recycled with
 * a ViewHolder kept in the view's tag, so the ButterKnife lookup runs only once per inflated cell.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.PicassoUtil;

import java.util.List;

/**
 * 首页和商城的分类宫格：图标和名称
 */
public class HomeClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.ClassifyListBean> list;

    public HomeClassifyAdapter(Context context, List<ResultBean.ClassifyListBean> list) {
        this.context = context;
        this.list = list;
    }

    // The grid shows only the list.
    public void setBean(ResultBean bean) {
    }

    @Override
    public int getCount() {
        // Unlike ClassifyAdapter there is no null check, so the list must be non-null.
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
        ViewHolder vh;
        // A new view gets its holder stored as the tag, and a recycled view reuses the holder
        // stored there by this same branch.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_classify, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        PicassoUtil.setImag(context, list.get(position).getIcon(), vh.ivIcon);
        vh.tvName.setText(list.get(position).getName());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
