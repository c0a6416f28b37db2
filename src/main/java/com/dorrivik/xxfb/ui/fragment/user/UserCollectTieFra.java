/*
 * Shows the posts the user has collected, using the getMyCollectTie command, in a paged list with
 * pull-to-refresh and load-more. initView binds the XRecyclerView to an adapter over listBeans and
 * starts a refresh. Refresh, load-more and EVT_EDITETIE events each set page and then call
 * getList. getList clears the list for page 1 or appends later pages and records totalPage to
 * limit load-more. onDestroy removes the EventCenter registration and any EventBus registration,
 * and tapping a row opens TieDetailFra with its id.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MyCollectTieAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UserCollectTieFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Created with listBeans; rows change when getList edits that list and then calls
     * notifyDataSetChanged here.
     */
    MyCollectTieAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Current page, 1-based; decremented when a page after the first fails so it reflects what
     * actually loaded.
     */
    private int page = 1;
    /**
     * Server-reported page count; the initial 1 keeps load-more off until the first reply.
     */
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; an EVT_EDITETIE event reloads the first
        // page while registered.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITETIE);
        listBeans = new ArrayList<>();
        adapter = new MyCollectTieAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each refresh starts over at page 1; existing rows show until the reply clears
                // them.
                page = 1;
                getList();
                // Undoes the no-more state that onLoadMore sets at the end of the list.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Ends paging at the last page; with totalPage 4 and page 4, 4 < 4 is false, so no
                // request goes out and the footer says no more.
                if (!(page < totalPage)) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                // Raised before fetching so the request carries the next number, e.g. 2 after 1.
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCollectTieAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // pos is used as an index into listBeans, so it must follow the list's order.
                bundle.putString("id", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);
            }
        });

        // Starts a refresh from code, which loads page 1 through onRefresh.
        xRecyclerView.refresh();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITETIE:
                // Reloads the first page as a refresh would, without resetting the no-more footer.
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
        // Undoes the EventCenter registration made in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITETIE);
        /*
         *注销 EventBus
         */
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // Posted fields: command, user id, and the page number as text.
        map.put("cmd", "getMyCollectTie");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Kept from the previous reply when this one has an empty page count.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // One callback serves both refresh and load-more, so both indicators are stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Clearing on page 1 keeps reloads from doubling the rows; later pages are
                // appended.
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
                // Stops both indicators after a failure so loading does not appear to continue.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
