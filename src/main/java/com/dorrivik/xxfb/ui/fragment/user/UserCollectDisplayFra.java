/*
 * Lists the collected entries the server returns for the getMyCollectZt command, as a paged list
 * with pull-to-refresh and load-more. initView connects an XRecyclerView to an adapter built over
 * listBeans and then starts a refresh. A refresh, a load-more or an EVT_EDITETIE event moves the
 * page counter and then calls getList. On success, getList replaces the list for page 1 or appends
 * later pages, and the reply's totalPage limits further load-more. Tapping a row opens
 * DisplayDetailFra with that row's id.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MyCollectDisplayAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.display.DisplayDetailFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 我收藏的 展厅
 */

public class UserCollectDisplayFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Built from listBeans; getList changes that list and then calls notifyDataSetChanged on this
     * adapter so the rows follow it.
     */
    MyCollectDisplayAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Last page requested, starting at 1; after a failed load-more it is stepped back to the last
     * page that loaded.
     */
    private int page = 1;
    /**
     * Page count from the latest reply; starting at 1 means load-more stops at once until a reply
     * reports more pages.
     */
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy, so an EVT_EDITETIE event reloads page 1
        // for as long as the fragment lives.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITETIE);
        listBeans = new ArrayList<>();
        adapter = new MyCollectDisplayAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1; the old rows stay visible until the success
                // callback clears them.
                page = 1;
                getList();
                // Turns load-more back on after onLoadMore turned it off at the last page.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Stops at the last known page; with totalPage 3 and page 3, 3 < 3 is false, so
                // the footer shows no more and no request is sent.
                if (!(page < totalPage)) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                // Incremented before the request so getList sends the next number, e.g. 2 after
                // page 1.
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCollectDisplayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // pos indexes listBeans directly, so adapter positions must match the list order.
                bundle.putString("id", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), DisplayDetailFra.class, bundle);
            }
        });

        // Starts a refresh from code, so the first page arrives through onRefresh above.
        xRecyclerView.refresh();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITETIE:
                // Acts like a pull-to-refresh but does not turn load-more back on; the reply
                // replaces the list.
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
        // Request body: command name, user id and the page number as text.
        map.put("cmd", "getMyCollectZt");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage is overwritten only when the reply carries it; otherwise the old value
                // keeps limiting load-more.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both indicators stop here because this one callback serves both refresh and
                // load-more.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the rows, so repeated refreshes or events never duplicate them;
                // later pages are appended.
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
                // Indicators stop on failure too, so the list never stays stuck in a loading
                // state.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
