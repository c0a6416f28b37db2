/*
 * Shows a paged, pull-to-refresh list of goods published by the user whose uid arrives in the
 * arguments. initView sets up the list and its loading listener, then calls refresh() to load the
 * first page. getList posts the current page number, and its callback sets totalPage and either
 * replaces or extends listBeans. The loading listener, the network callback and the event handler
 * all share page, totalPage and listBeans. A goods edit event reloads the list, and the
 * subscription is dropped in onDestroy.
 */
package com.dorrivik.xxfb.ui.fragment.other;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.OtherPushGoodsAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.shopping.GoodsDetailFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class OtherPushGoodsFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * 1-based number of the page last requested; the success handler uses it to decide between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more reports no more until a response gives a larger total.
     */
    private int totalPage = 1;
    /**
     * The same list instance is given to the adapter, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<ResultBean.DataListBean> listBeans;
    OtherPushGoodsAdapter adapter;
    private String uid;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITEGOODS);
        uid = getArguments().getString("uid");
        listBeans = new ArrayList<>();
        adapter = new OtherPushGoodsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A span count of 1 lays the items out in a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear the old items instead of
                // appending.
                page = 1;
                getList();
                // Re-enables load-more after an earlier end of list.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, page 2 moves on to request page 3, while page 3 stops
                // here and shows the end of the list.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });

        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OtherPushGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans, which the adapter displays, and the item's id is
                // passed to the detail screen under "id".
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });
        // The first load goes through the same refresh path as a user's pull.
        xRecyclerView.refresh();
    }

    /**
     * 接收消息
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITEGOODS:
                // After an edit, the list reloads from page 1 with the refresh header shown.
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITEGOODS);

    }


    /**
     * 获取他发布的商品
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getMyGoods");
        map.put("uid", uid);
        map.put("isSelf", "0");
        map.put("page", page + "");
        // One callback handles both refresh and load-more, so it always stops both indicators.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty total keeps the previous totalPage; a non-numeric one makes parseInt
                // throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Example: a response to page 1 replaces the list, while a response to page 2
                // appends to the page 1 items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    // Example: a load-more that raised page to 3 and then failed resets it to 2;
                    // page 1 is never lowered.
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
