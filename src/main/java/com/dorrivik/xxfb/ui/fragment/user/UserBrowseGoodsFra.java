/*
 * Lists the user's browsed goods page by page, using the "getMyBrowseRecords" command with type
 * "0". initView subscribes to EVT_EDITETIE, wires the list and starts a refresh. Refresh,
 * load-more and that event all reload through getList, which shares the page and totalPage fields
 * with the loading listener. The callback replaces the rows for page 1 and appends them for later
 * pages. Tapping a row opens GoodsDetailFra with the row's id, and the event subscription is
 * dropped in onDestroy.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.OtherPushGoodsAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter.EventType;
import com.dorrivik.xxfb.biz.EventCenter.HcbEvent;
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

public class UserBrowseGoodsFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * page is the 1-based page last requested. totalPage comes from the server and caps load-more;
     * it starts at 1.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Rows shown by the adapter and changed in place by getList's callback; click positions index
     * into it.
     */
    private List<ResultBean.DataListBean> listBeans;
    OtherPushGoodsAdapter adapter;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so events can still arrive while the view is
        // torn down but the fragment remains.
        eventCenter.registEvent(this, EventType.EVT_EDITETIE);

        listBeans = new ArrayList<>();
        adapter = new OtherPushGoodsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // One span makes the grid a plain vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the callback drop the old rows. Clearing "no more" re-enables
                // load-more after the list reached its end.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2 and page 2 loaded, load-more only marks the end. At
                // page 1 it requests page 2.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OtherPushGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // The tapped record's id is passed to GoodsDetailFra under "id".
                bundle.putString("id", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });

        // The first load goes through refresh(), which runs onRefresh and so starts at page 1.
        xRecyclerView.refresh();
    }

    @Override
    public void onEvent(HcbEvent event) {
        // The base class handles the event first; only EVT_EDITETIE triggers a reload here.
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITETIE:
                // Reloads from page 1 without touching the "no more" flag, unlike onRefresh.
                page = 1;
                getList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventType.EVT_EDITETIE);
    }

    private void getList() {
        Map map = new HashMap();
        map.put("cmd", "getMyBrowseRecords");
        map.put("uid", userId);
        // The same command with type "1" serves the posts tab.
        map.put("type", "0");
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // A missing or empty page count keeps the previous totalPage.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // Both spinners are stopped because this callback ends either a refresh or a
                // load-more.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // Page 1 replaces the rows; any later page is appended to what is already shown.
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
                    // Example: a failed page 4 sets page back to 3, so the next load-more asks for
                    // 4 again. Page 1 stays 1.
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Layout holding the xRecyclerView bound above.
     */
    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }
}
