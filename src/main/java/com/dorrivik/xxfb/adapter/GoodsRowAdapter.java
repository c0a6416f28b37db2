/*
 * Base adapter for goods rows built from DataListBean. onCreateViewHolder inflates item_goods.
 * onBindViewHolder sends the first image, the name and the price through ViewHolder.setData, then
 * wires the row click to the registered OnItemClickListener with the bound position. Subclasses
 * such as MyPushGoodsAdapter call super first and then adjust the holder.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.PicassoUtil;

import java.util.List;

/**
 * 商品列表的公共行：首图、名称、价格
 */
abstract class GoodsRowAdapter extends RecyclerView.Adapter<GoodsRowAdapter.ViewHolder> {
    /**
     * Protected so subclasses can read the bound item and start screens from this context, as
     * MyPushGoodsAdapter does for its edit action.
     */
    protected Context context;
    protected List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    GoodsRowAdapter(Context context, List<ResultBean.DataListBean> list) {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        // When ListUtil.isEmpty reports the image list empty, null is passed instead of calling
        // get(0) on it.
        holder.setData(context, ListUtil.isEmpty(bean.getImages()) ? null : bean.getImages().get(0),
                bean.getName(), bean.getMoney());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must be non-null.
        return list.size();
    }

    /**
     * 也被 GoodsListAdapter 和 RecommendGoodsAdapter 使用
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shared fill step for every adapter that uses this holder. The price gets a yuan sign in
         * front, so money "25.00" shows as "¥25.00" and a null money shows as "¥null".
         */
        void setData(Context context, String image, String name, String money) {
            PicassoUtil.setImag(context, image, ivPic);
            tvName.setText(name);
            tvMoney.setText("¥" + money);
        }
    }
}
