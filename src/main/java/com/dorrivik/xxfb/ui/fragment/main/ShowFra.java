/*
 * Shows a paged list of display items for the chosen city in a recycler with pull-to-refresh and
 * load-more. Refresh resets page to 1 and load-more advances it up to totalPage; both go through
 * getList, which posts cmd getDisplayList and either replaces listBeans (page 1) or appends to it.
 * The header label reads the stored city and district. Choosing another city opens ChooseCityFra
 * for a result, and onActivityResult stores the returned city id and refreshes. Opening an item
 * needs a non-empty userId; otherwise LoginFra opens.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.ShowListAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.display.DisplayDetailFra;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.system.ChooseCityFra;
import com.dorrivik.xxfb.utils.ListUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ShowFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_chooseAddress)
    TextView tvChooseAddress;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Current page, counting from 1; it is set before each getList call, which reads it for the
     * request and to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Page count from the last response; it starts at 1, so load-more stops until the server
     * reports more pages.
     */
    private int totalPage = 1;
    private List<ResultBean.DataListBean> listBeans;
    ShowListAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.fra_show;
    }

    @Override
    protected void initView() {
        tvChooseAddress.setOnClickListener(this);
        // Stored city and district, falling back to a fixed default city and an empty district
        // when nothing is saved.
        tvLocation.setText("当前位置：" + SharePrefUtil.getString(getContext(), "city", "开封市") + "/" + SharePrefUtil.getString(getContext(), "district", ""));
        listBeans = new ArrayList<>();
        adapter = new ShowListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears the no-more flag so paging can resume after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, load-more moves page from 1 to 2 to 3, and the next attempt
                // sees 3 >= 3 and marks the end without sending a request.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShowListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // userId comes from the base class; an empty value sends the user to login instead
                // of the detail screen.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), DisplayDetailFra.class, bundle);
            }
        });
        // Starts the first load through the list's own refresh.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map map = new HashMap();
        map.put("cmd", "getDisplayList");
        // Without a city id, the request leaves out the id key.
        if (!StringUtil.isEmpty(cityId)) {
            map.put("id", cityId);
        }
        // The page number is sent as a string.
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean info) {
                // An empty total keeps the previous totalPage.
                if (!StringUtil.isEmpty(info.getTotalPage())) {
                    totalPage = Integer.parseInt(info.getTotalPage());
                }
                // Both completion calls run, whichever loading mode started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(info.getDataList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is taken as a new city, whatever the request code; the list
        // is then refreshed.
        if (data != null) {
            cityId = data.getStringExtra("city");
            xRecyclerView.refresh();
        }
    }

    Unbinder unbinder;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chooseAddress:
                Bundle bundle = new Bundle();
                // Tells ChooseCityFra whether the current list has items; the request uses code 0.
                if (ListUtil.isEmpty(listBeans)) {
                    bundle.putString("isHave", "0");
                } else {
                    bundle.putString("isHave", "1");
                }
                ActivitySwitcher.startFrgForResult(getActivity(), ChooseCityFra.class, bundle, 0);
                break;
        }
    }
}
