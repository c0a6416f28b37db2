/*
 * Backs an AdapterView list of comments built from ResultBean.DataListBean items. getView reuses a
 * tagged ViewHolder, then fills avatar, name, floor label, content, time, quoted reply, reply
 * count and like state. It wires three taps: reply goes to the OnReplyListener, the reply count
 * opens ReplyListFra, and the like area opens LoginFra when no uid is stored or calls
 * doZanComment. After a successful request, doZanComment flips the item's like flag and count,
 * then notifyDataSetChanged redraws the rows.
 */
package com.dorrivik.xxfb.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.tie.ReplyListFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CommentAdapter extends BaseAdapter {

    private List<ResultBean.DataListBean> list;//用bean类来接
    private Context context;

    public CommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnReplyListener {
        void onReply(int position);
    }

    /**
     * Null until setOnReplyListener runs; reply taps do nothing while it is null.
     */
    OnReplyListener onReplyListener;

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for every position; getView and the click handlers read item data from list
     * directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        // With no view to recycle, a row is inflated and its holder stored in the tag, so later
        // calls skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every call, so a recycled row reports the position it now
        // shows.
        vh.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReplyListener != null) {
                    onReplyListener.onReply(position);
                }
            }
        });

        vh.tvReplyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回复列表
                Bundle bundle = new Bundle();
                // The floor number is 1-based: position 0 sends "1".
                bundle.putSerializable("bean", list.get(position));
                bundle.putSerializable("floor", (position + 1) + "");
                ActivitySwitcher.startFragment(context, ReplyListFra.class, bundle);
            }
        });

        PicassoUtil.setHeadImag(context, list.get(position).getIcon(), vh.ivHead);

        if (!StringUtil.isEmpty(list.get(position).getNickName())) {
            vh.tvName.setText(list.get(position).getNickName());
        }

        vh.tvFloor.setText((position + 1) + "楼");

        if (!StringUtil.isEmpty(list.get(position).getContent())) {
            vh.tvContent.setText(list.get(position).getContent());
        }

        if (!StringUtil.isEmpty(list.get(position).getTime())) {
            vh.tvTime.setText(list.get(position).getTime());
        }

        if (!StringUtil.isEmpty(list.get(position).getReplyName())) {
            vh.llReply.setVisibility(View.VISIBLE);
            vh.tvReplyName.setText(list.get(position).getReplyName() + ":");
        } else {
            vh.llReply.setVisibility(View.GONE);
        }

        // This check runs after the name check and decides the final state: llReply is visible
        // only when reply content is non-empty, so a name with empty content leaves it GONE.
        if (!StringUtil.isEmpty(list.get(position).getReplyContent())) {
            vh.tvReplyContent.setText(list.get(position).getReplyContent());
            vh.llReply.setVisibility(View.VISIBLE);
        } else {
            vh.llReply.setVisibility(View.GONE);
        }

        // The reply count is hidden when the value is empty, "0" or "1". With "3", it reads 共3条回复.
        if (StringUtil.isEmpty(list.get(position).getReplyNum()) || list.get(position).getReplyNum().equals("0")
                || list.get(position).getReplyNum().equals("1")) {
            vh.tvReplyNum.setVisibility(View.GONE);
        } else {
            vh.tvReplyNum.setVisibility(View.VISIBLE);
        }

        // The text is also set for "1", although the check above keeps that view hidden.
        if (!StringUtil.isEmpty(list.get(position).getReplyNum()) && !list.get(position).getReplyNum().equals("0")) {
            vh.tvReplyNum.setText("共" + list.get(position).getReplyNum() + "条回复");
        }

        if (!StringUtil.isEmpty(list.get(position).getZanNum())) {
            vh.tvZanNum.setText(list.get(position).getZanNum());
        }

        // Only an isZan of "1" shows the filled icon; null, empty or any other value shows the
        // plain one.
        if (!StringUtil.isEmpty(list.get(position).getIsZan()) && list.get(position).getIsZan().equals("1")) {
            vh.ivZan.setImageResource(R.mipmap.ic_zans);
        } else {
            vh.ivZan.setImageResource(R.mipmap.ic_zan);
        }

        vh.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored uid counts as logged out and opens login instead of sending a
                // like.
                String uid = SharePrefUtil.getString(context, "uid", "");
                if (StringUtil.isEmpty(uid)) {
                    ActivitySwitcher.startFragment(context, LoginFra.class, new Bundle());
                } else {
                    doZanComment(position);
                }
            }
        });

        return view;
    }

    //点赞评论
    private void doZanComment(final int position) {
        // The request carries the doZan command, the stored uid, the comment id and type "1".
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "doZan");
        params.put("uid", SharePrefUtil.getString(context, "uid", ""));
        params.put("id", list.get(position).getId());
        params.put("type", "1");
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the item toggles locally: isZan "0" becomes "1" and a zanNum of "5"
                // becomes "6". Any other isZan, null included, becomes "0" and the count drops by
                // one. zanNum must parse as an int, or parseInt throws NumberFormatException.
                if (list.get(position).getIsZan() != null && list.get(position).getIsZan().equals("0")) {
                    list.get(position).setIsZan("1");
                    list.get(position).setZanNum(Integer.parseInt(list.get(position).getZanNum()) + 1 + "");
                } else {
                    list.get(position).setIsZan("0");
                    list.get(position).setZanNum(Integer.parseInt(list.get(position).getZanNum()) - 1 + "");
                }
                // Redraws the rows through getView so the new icon and count appear.
                notifyDataSetChanged();
            }

            // Error responses are ignored and leave the item unchanged.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            // Passes failures to SpotsCallBack's own handling.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    /**
     * A plain object stored in the row's tag; ButterKnife.bind fills its fields from the inflated
     * item_comment view.
     */
    class ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_floor)
        TextView tvFloor;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.tv_zanNum)
        TextView tvZanNum;
        @BindView(R.id.ll_zan)
        LinearLayout llZan;
        @BindView(R.id.tv_replyName)
        TextView tvReplyName;
        @BindView(R.id.tv_replyContent)
        TextView tvReplyContent;
        @BindView(R.id.tv_replyNum)
        TextView tvReplyNum;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
