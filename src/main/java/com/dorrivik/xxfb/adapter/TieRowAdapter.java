/*
 * Base for post lists shown in a RecyclerView. Each DataListBean becomes one item_tie_row row with
 * its title, its content, an optional first image, the author nickName, its zanNum and commentNum
 * counts and its pushTime. Subclasses only supply the context and the list. A click on a row's
 * llItem is forwarded, with the position that row was bound at, to an optional OnItemClickListener
 * set through setOnItemClickListener.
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
 * 帖子列表的公共行：标题、内容、首图、作者、赞数评论数、发布时间
 */
abstract class TieRowAdapter extends RecyclerView.Adapter<TieRowAdapter.ViewHolder> {
    protected Context context;
    protected List<ResultBean.DataListBean> list;
    /**
     * Null until it is set. Rows bound earlier read this field when clicked, so a listener set
     * later still applies to them.
     */
    private OnItemClickListener onItemClickListener;

    TieRowAdapter(Context context, List<ResultBean.DataListBean> list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_tie_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // The image view is shown or hidden on every bind because holders are recycled. Without
        // the GONE branch, a row with no images would keep the picture of the row it was recycled
        // from.
        if (!ListUtil.isEmpty(bean.getImages())) {
            holder.ivPic.setVisibility(View.VISIBLE);
            PicassoUtil.setImag(context, bean.getImages().get(0), holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getNickName());
        holder.tvZanNum.setText(bean.getZanNum());
        holder.tvCommentNum.setText(bean.getCommentNum());
        holder.tvTime.setText(bean.getPushTime());

        // A new click listener is attached on each bind and captures the position passed to that
        // bind. It checks onItemClickListener at click time, so a click before
        // setOnItemClickListener does nothing.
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
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_zanNum)
        TextView tvZanNum;
        @BindView(R.id.tv_commentNum)
        TextView tvCommentNum;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
