/*
 * Shows the goods the user has collected, using the getMyCollectGoods command, in a paged list
 * that refreshes and loads more. initView sets up the XRecyclerView and adapter over listBeans and
 * then triggers a refresh. Refresh, load-more and EVT_EDITETIE events change page and then call
 * getList. getList replaces the list for page 1 or appends higher pages, and stores totalPage so
 * onLoadMore knows when to stop. A tap opens GoodsDetailFra for that item's id.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MyCollectGoodsAdapter;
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

/**
 * 我收藏的 商品
 */

public class UserCollectGoodsFra extends CachableFrg {


    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Receives listBeans when created; getList edits that list and then calls notifyDataSetChanged
     * on this adapter.
     */
    MyCollectGoodsAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Page most recently asked for; 1-based, and rolled back by one when a later page fails.
     */
    private int page = 1;
    /**
     * Total pages reported by the server; until a reply arrives it is 1, which blocks load-more.
     */
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy; while registered, an EVT_EDITETIE event reloads from page 1.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITETIE);
        listBeans = new ArrayList<>();
        adapter = new MyCollectGoodsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every refresh begins at page 1; current rows remain until the new first page
                // replaces them.
                page = 1;
                getList();
                // Clears the no-more state that onLoadMore sets after the final page.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // No request past the last page; e.g. totalPage 2 and page 2 fails 2 < 2, so the
                // footer is marked finished.
                if (!(page < totalPage)) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                // Advanced first so the request asks for the following page, e.g. 3 after 2.
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCollectGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // Relies on pos being a valid index into listBeans in the adapter's order.
                bundle.putString("id", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });

        // Starts a refresh from code so page 1 is loaded through onRefresh.
        xRecyclerView.refresh();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITETIE:
                // Reloads page 1 like a refresh, but leaves the no-more state as it was.
                page = 1;
                getList();
                break;
        }
    }

    /**
     * 注销事件监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITETIE);
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // Sent fields: command, user id, and page as a decimal string.
        map.put("cmd", "getMyCollectGoods");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // Updated only when the reply has a non-empty value; otherwise the previous
                    // count still applies.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Stops both indicators since the same callback answers refreshes and load-mores.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // The first page clears old rows before adding, so a reload shows each row once;
                // other pages are added to the end.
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
                    page--;
                }
                // Ends both indicators after a failure so the spinner does not stay on.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
