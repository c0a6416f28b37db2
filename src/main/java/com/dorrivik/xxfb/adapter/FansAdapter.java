/*
 * Renders a list of user rows showing avatar, nickname, signature, an age badge coloured by sex,
 * and a follow label. Tapping a row reports its position to an optional listener. Tapping the
 * label posts an attentFriend request pairing the stored uid with the row's uid. On success the
 * row's cached follow flag flips and every row rebinds. The adapter keeps the caller's list rather
 * than a copy, so that list drives both the row count and the row contents.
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
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {

    private Context context;

    /**
     * Each element supplies one row, and getItemCount returns this list's size.
     */
    private List<ResultBean.DataListBean> list;

    public FansAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Optional. While it is null, row taps do nothing, because of the check in the click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Listeners are replaced on every bind, so a recycled holder reports the position it was
        // last bound to, not an earlier one.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        PicassoUtil.setHeadImag(context, list.get(position).getIcon(), holder.ivHead);

        // Empty values are set to "" explicitly, so a recycled holder never keeps the previous
        // row's text.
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

        //是否关注0为未关注   1为已关注
        if (list.get(position).getIsAttent() != null) {
            switch (list.get(position).getIsAttent()) {
                case "0":
                    holder.tvAttent.setText("未关注");
                    holder.tvAttent.setTextColor(context.getResources().getColor(R.color.attentno));
                    holder.tvAttent.setBackgroundResource(R.drawable.bg_border_999999_1px);
                    break;
                case "1":
                    holder.tvAttent.setText("已关注");
                    holder.tvAttent.setTextColor(context.getResources().getColor(R.color.attented));
                    holder.tvAttent.setBackgroundResource(R.drawable.bg_border_3e80ca_1px);
                    break;
            }
        }

        // Sex styles only the age badge. "0" gets the 3e80ca border with the boy colour, and "1"
        // gets the ff68b6 border with the girl colour.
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

        // The age text is set after the badge styling. A null age shows "".
        if (list.get(position).getAge() != null) {
            holder.tvAge.setText(list.get(position).getAge());
        } else {
            holder.tvAge.setText("");
        }

        //关注
        holder.tvAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored uid defaults to "" when none is saved. A match with this row's uid
                // means it is the user's own row, so a toast replaces the request.
                if (SharePrefUtil.getString(context, "uid", "").equals(list.get(position).getUid())) {
                    ToastUtil.show("自己不能关注自己");
                } else {
                    attent(position);
                }

            }
        });

    }

    /**
     * 关注好友
     */
    private void attent(final int position) {
        // Request body: uid is the stored user and buid is the user shown in this row.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "attentFriend");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("buid", list.get(position).getUid());
        // The map is posted to the server URL, and the result arrives in the callback below.
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // Flips the cached flag instead of reloading: "0" or none (the row shows 未关注)
                // becomes "1", any other value becomes "0". The request names no target state, so
                // the row matches the server only if each success toggles it.
                if (list.get(position).getIsAttent() == null || list.get(position).getIsAttent().equals("0")) {
                    list.get(position).setIsAttent("1");
                } else {
                    list.get(position).setIsAttent("0");
                }
                // Rebinding all rows redraws the follow label from the flipped flag.
                notifyDataSetChanged();

            }

            // A failure leaves the cached flag unchanged, so the label keeps its previous state.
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
     * The annotated fields are filled by ButterKnife.bind in the constructor before
     * onBindViewHolder reads them.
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

    /**
     * Receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
