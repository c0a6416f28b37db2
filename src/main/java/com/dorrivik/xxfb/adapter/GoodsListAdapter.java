/*
 * Recommended-goods adapter for the mall home page. It reuses GoodsRowAdapter.ViewHolder and
 * item_goods but reads RecommendListBean instead of DataListBean. Binding copies the first image,
 * the name and the price into the holder through setData. A row tap hands its position to the
 * listener registered with setOnItemClickListener.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.ListUtil;

import java.util.List;

/**
 * 商城首页推荐商品
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsRowAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.RecommendListBean> list;
    private OnItemClickListener onItemClickListener;

    public GoodsListAdapter(Context context, List<ResultBean.RecommendListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GoodsRowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        return new GoodsRowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsRowAdapter.ViewHolder holder, final int position) {
        ResultBean.RecommendListBean bean = list.get(position);
        // Like GoodsRowAdapter, this passes null when ListUtil.isEmpty reports no images, instead
        // of reading index 0 of an empty list.
        holder.setData(context, ListUtil.isEmpty(bean.getImages()) ? null : bean.getImages().get(0),
                bean.getName(), bean.getMoney());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This listener type belongs to GoodsListAdapter and is separate from
                    // GoodsRowAdapter.OnItemClickListener, so callers register against this class.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is sized directly, so it must not be null.
        return list.size();
    }
}
