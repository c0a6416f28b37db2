/*
 * Loads and shows a paged list of posts for one category id and one list type, fetched from the
 * server with a JSON POST. Pull-to-refresh and the category change, like and edit events all
 * restart at page 1, while load-more asks for the next page until totalPage is reached. page and
 * totalPage are shared between the loading listener and the request callbacks: the listener moves
 * page before getList, and the callbacks either append the result or step page back on failure.
 * listBeans is handed to the adapter and changed in place before each notifyDataSetChanged.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.ClassifyTieListAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.event.ChangeClassifyEvent;
import com.dorrivik.xxfb.http.BaseCallback;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子列表 精华内容 最新回复 最新发布
 */

public class TieListFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    ClassifyTieListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Page that getList requests next, counted from 1.
     */
    private int page = 1;
    /**
     * Last page count from the server; starting at 1 makes load-more stop at once until a response
     * reports more.
     */
    private int totalPage = 1;
    private String id;
    private String type;//0:最新发布,1,最新回复,2、精华内容

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        // Listens on EventCenter for post edits and likes; onDestroy removes both registrations.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITETIE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ZAN);

        id = getArguments().getString("typeId");
        type = getArguments().getString("type");

        listBeans = new ArrayList<>();
        adapter = new ClassifyTieListAdapter(getContext(), listBeans);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // One span makes the grid a single-column list.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears a no-more state left by an earlier load-more so paging can resume after
                // the reload.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and page 3, load-more marks no-more and sends nothing;
                // with page 2 it moves to 3 and fetches.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ClassifyTieListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);

            }
        });

        // Without a starting id the list stays empty until a ChangeClassifyEvent supplies one.
        if (id != null) {
            xRecyclerView.refresh();
        }

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(ChangeClassifyEvent event) {
        // Every page under TieFra gets this event, so all three reload for the new category while
        // keeping their own type.
        id = event.getId();
        xRecyclerView.refresh();
    }


    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITETIE:
                // Reloads page 1 directly without showing the refresh header, unlike EVT_ZAN.
                page = 1;
                getList();
                break;
            case EVT_ZAN:
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITETIE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ZAN);
        // Unregisters only when initView's registration actually took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getList() {
        Map<String, String> param = new HashMap<>();
        param.put("cmd", "getClassifyTieList");
        param.put("id", id);
        param.put("type", type);
        param.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, param, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // An empty totalPage leaves the previous count in place.
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());

                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // A first-page result replaces the list; later pages are appended after the items
                // already shown.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

}
