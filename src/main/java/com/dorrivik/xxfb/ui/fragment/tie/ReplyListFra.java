/*
 * Shows one comment, passed in as the "bean" argument with an optional "floor", above a paged list
 * of its replies, and lets a signed-in user post a reply or toggle a like on one. page and
 * totalPage are shared by the scroll listener and the response handlers, and list backs
 * ReplyAdapter, so each change to list is followed by notifyDataSetChanged. Replies start at page
 * 1; further pages load when scrolling stops on the last row. A successful reply reloads from page
 * 1 and then posts EVT_REPLY through eventCenter. Sending or liking without a userId opens
 * LoginFra instead.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 评论的回复列表
 */
public class ReplyListFra extends TitleFragment implements View.OnClickListener {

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
    @BindView(R.id.lv_reply)
    ListView lvReply;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_send)
    TextView tvSend;
    Unbinder unbinder;

    /**
     * The comment shown at the top; its id is the "id" sent by both getReplyList and replyComment.
     */
    private ResultBean.DataListBean bean;
    /**
     * Page last requested, starting at 1; raised before a load-more and stepped back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Taken from the latest response; while it stays 1, no load-more is triggered.
     */
    private int totalPage = 1;
    /**
     * Replies from every page loaded so far, in page order; ReplyAdapter reads it directly by
     * position.
     */
    private List<ResultBean.DataListBean> list;
    private ReplyAdapter adapter;

    @Override
    public String getTitleName() {
        return "回复";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_reply_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments bundle must hold a DataListBean under "bean"; every later request uses its
        // id.
        bean = (ResultBean.DataListBean) getArguments().getSerializable("bean");
        String floor = (String) getArguments().getSerializable("floor");

        PicassoUtil.setHeadImag(mContext, bean.getIcon(), ivHead);
        tvName.setText(bean.getNickName());
        tvContent.setText(bean.getContent());
        tvTime.setText(bean.getTime());
        // "floor" is optional; "3" is shown as "3楼", and null leaves tvFloor as the layout set it.
        if (floor != null) {
            tvFloor.setText(floor + "楼");
        }

        list = new ArrayList<>();
        adapter = new ReplyAdapter();
        lvReply.setAdapter(adapter);
        // 滑到底部加载下一页
        lvReply.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All three must hold: with 20 replies shown, last visible position 19 and page 1
                // of 3, page becomes 2 and that page is requested; on page 3 of 3 nothing happens.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == list.size() - 1
                        && page < totalPage) {
                    page++;
                    getReplyList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        tvSend.setOnClickListener(this);

        // First load, with page still 1, so the response replaces the list.
        getReplyList();
    }

    /**
     * 获取回复列表
     */
    private void getReplyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getReplyList");
        map.put("uid", userId);
        map.put("id", bean.getId());
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A missing or empty totalPage keeps the previous value.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Page 1 replaces the list, whether on the first load or after a reply; later
                // pages are appended.
                if (page == 1) {
                    list.clear();
                }
                // A response without a data list adds nothing but still refreshes the adapter.
                if (resultBean.getDataList() != null) {
                    list.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    // Page 1 is never lowered, so page stays at least 1.
                    page--;
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void replyComment(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "replyComment");
        map.put("uid", userId);
        // "id" is the comment id
        map.put("id", bean.getId());
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功！");
                // The box is emptied only on success, so a failed send keeps the typed text.
                etReply.setText("");
                // Reset to page 1 so the reload replaces the list and the new reply shows up in
                // it.
                page = 1;
                getReplyList();
                // Posted right after the reload is started, without waiting for it to finish.
                eventCenter.sendType(EventCenter.EventType.EVT_REPLY);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 点赞回复
     */
    private void doZan(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "doZan");
        map.put("uid", userId);
        // The reply at this list position is the one liked; position comes from the row that was
        // tapped.
        map.put("id", list.get(position).getId());
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response body is not read: the like is flipped locally, e.g. isZan "1" with
                // zanNum "5" becomes "0" and "4", and "0" with "5" becomes "1" and "6".
                ResultBean.DataListBean item = list.get(position);
                if ("1".equals(item.getIsZan())) {
                    item.setIsZan("0");
                    item.setZanNum(Integer.parseInt(item.getZanNum()) - 1 + "");
                } else {
                    item.setIsZan("1");
                    item.setZanNum(Integer.parseInt(item.getZanNum()) + 1 + "");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Login is checked before the text, so a signed-out user goes to LoginFra even
                // with text typed.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // Trimmed, so a reply of only spaces counts as empty.
                String content = etReply.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show("请输入回复内容！");
                    return;
                }
                hideKeyboard();
                replyComment(content);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Draws list as it stands; row positions are indexes into list.
     */
    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused, so everything below is set on every call, including the
            // like icon in both branches.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_reply, viewGroup, false);
            }
            ResultBean.DataListBean item = list.get(position);
            PicassoUtil.setHeadImag(mContext, item.getIcon(), view.findViewById(R.id.iv_head));
            ((TextView) view.findViewById(R.id.tv_name)).setText(item.getNickName());
            ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
            ((TextView) view.findViewById(R.id.tv_zanNum)).setText(item.getZanNum());
            ImageView ivZan = view.findViewById(R.id.iv_zan);
            if ("1".equals(item.getIsZan())) {
                ivZan.setImageResource(R.mipmap.ic_zans);
            } else {
                ivZan.setImageResource(R.mipmap.ic_zan);
            }
            // The listener is replaced on every call so a recycled row likes the reply at its
            // current position.
            view.findViewById(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(userId)) {
                        ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    } else {
                        doZan(position);
                    }
                }
            });
            return view;
        }
    }
}
