/*
 * Lists followed users, one row per entry, with avatar, name, age, signature and a follow-state
 * label. onBindViewHolder fills each row and wires two taps. A row tap reports its position to an
 * optional OnItemClickListener. A tap on the label calls attent, which posts an attentFriend
 * command with the stored uid and the listed user's uid. On success the entry is removed from the
 * shared list and every row is redrawn; errors are ignored.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MyAttentedAdapter extends RecyclerView.Adapter<MyAttentedAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the removal in attent also shrinks the caller's list.
     */
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public MyAttentedAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        PicassoUtil.setHeadImag(context,list.get(position).getIcon(),holder.ivHead);
        // An empty name or signature clears the text a recycled row held.
        if (!StringUtil.isEmpty(list.get(position).getNickName())) {
            holder.tvName.setText(list.get(position).getNickName());
        } else {
            holder.tvName.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getSignature())) {
            holder.tvSignature.setText(list.get(position).getSignature());
        } else {
            holder.tvSignature.setText("");
        }
        // The label text, color and border are set the same way on every bind, whatever the entry
        // holds.
        holder.tvAttent.setText("已关注");
        holder.tvAttent.setTextColor(context.getResources().getColor(R.color.attented));
        holder.tvAttent.setBackgroundResource(R.drawable.bg_border_3e80ca_1px);
        // Sex "0" and "1" each pick a border and text color for the age view. Any other value, or
        // null, leaves both unchanged.
        if (list.get(position).getSex() != null) {
            switch (list.get(position).getSex()) {
                case "0":
                    holder.tvAge.setBackgroundResource(R.drawable.bg_border_3e80ca_1px);
                    holder.tvAge.setTextColor(context.getResources().getColor(R.color.boy));
                    break;
                case "1":
                    holder.tvAge.setBackgroundResource(R.drawable.bg_border_ff68b6_1px);
                    holder.tvAge.setTextColor(context.getResources().getColor(R.color.girl));
                    break;
            }
        }

        // Only null is turned into empty text; any other value, including an empty string, is
        // shown as it is.
        if (list.get(position).getAge() != null) {
            holder.tvAge.setText(list.get(position).getAge());
        } else {
            holder.tvAge.setText("");
        }

        holder.tvAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attent(position);
            }
        });

    }

    private void attent(final int position){
        //关注 与 取消关注
        Map<String ,Object>map=new HashMap<>();
        // The request is a JSON map keyed by cmd. uid falls back to an empty string when none is
        // stored in shared preferences.
        map.put("cmd","attentFriend");
        map.put("uid", SharePrefUtil.getString(context,"uid",""));
        map.put("buid",list.get(position).getUid());

        // The callback is built with the context. onSuccess gets the parsed ResultBean, which is
        // not read here.
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Removes the entry at the position captured during binding. notifyDataSetChanged
                // then rebinds every row, so later rows pick up their shifted positions.
                list.remove(position);
                notifyDataSetChanged();
            }

            // Failures leave the list and the screen unchanged.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are package-private so the ViewHolder binding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_signature)
        TextView tvSignature;
        @BindView(R.id.tv_attent)
        TextView tvAttent;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
