/*
 * Base RecyclerView adapter for exhibition-hall rows. onCreateViewHolder inflates item_display,
 * and the ViewHolder constructor binds its views through ButterKnife. onBindViewHolder then fills
 * the picture, title, address and time range from the DataListBean at that position. Row taps go
 * to the OnItemClickListener registered through setOnItemClickListener, which receives only the
 * position.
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
 * 展厅列表的公共行：首图、标题、场馆、起止时间
 */
abstract class DisplayRowAdapter extends RecyclerView.Adapter<DisplayRowAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    DisplayRowAdapter(Context context, List<ResultBean.DataListBean> list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_display, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        // Only the first image is shown. When ListUtil.isEmpty reports the image list empty, null
        // is passed as the image instead of reading index 0.
        PicassoUtil.setImag(context, ListUtil.isEmpty(bean.getImages()) ? null : bean.getImages().get(0), holder.ivPic);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvAddress.setText(bean.getAddress());
        // Start and end are joined with a tilde, e.g. "09:00" and "18:00" give "09:00~18:00". By
        // string concatenation, a null value prints as "null".
        holder.tvTime.setText(bean.getStartTime() + "~" + bean.getEndTime());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position reported is the one captured when this row was bound, not one
                    // looked up at click time.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike ClassifyAdapter there is no null check here, so the list passed in must be
        // non-null.
        return list.size();
    }

    /**
     * ButterKnife.bind fills these fields through DisplayRowAdapter$ViewHolder_ViewBinding, so
     * they must stay non-private and match the ids in item_display.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
