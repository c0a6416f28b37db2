/*
 * Shows the home search results for a keyword and tag passed in the arguments, as a single-column
 * list. onCreateView inflates and binds the views, then initView reads "searchKey", attaches the
 * adapter to listBeans and fetches at once. getList posts a "homeSearch" request and, on success,
 * replaces the contents of listBeans in place. Pull-to-refresh runs getList again. Tapping a row
 * opens a detail screen picked by the "tag" argument and passes it the row's id.
 */
package com.dorrivik.xxfb.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.HomeSearchResultAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.shopping.GoodsDetailFra;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 首页搜索结果
 */
public class HomeSearchResultFra extends TitleFragment {

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    HomeSearchResultAdapter adapter;
    private int page = 1;  // 页号
    private int totalPage = 1;  // 总页数
    private String keywords="";
    /**
     * This same list instance is handed to the adapter, so results are cleared and refilled in it
     * rather than reassigned. Otherwise the adapter would keep showing the old list.
     */
    private List<ResultBean.DataListBean> listBeans;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fra_xrecyclerview,container,false);
        unbinder=ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Requires a non-null arguments Bundle. If "searchKey" is missing, keywords becomes null
        // and is sent as such in the request.
        keywords = getArguments().getString("searchKey");
        listBeans = new ArrayList<>();
        adapter = new HomeSearchResultAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // With loading more switched off, only pull-to-refresh reloads, and the whole result set
        // comes from one request.
        xRecyclerView.setLoadingMoreEnabled(false);
        // A grid with a span count of 1 lays out one result per row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same keyword and tag search and replaces the shown list.
                getList();
            }
            @Override
            public void onLoadMore() {
            }
        });


        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeSearchResultAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans, which is the list the adapter displays.
                bundle.putString("id", listBeans.get(position).getId());
                // Goods results (tag "goods") open the goods detail.
                Class<?> detail = "goods".equals(getArguments().getString("tag")) ? GoodsDetailFra.class : TieDetailFra.class;
                // For example, tag "goods" opens GoodsDetailFra, while any other tag or no tag
                // opens TieDetailFra. Both receive the id under "id".
                ActivitySwitcher.startFragment(act, detail, bundle);
            }
        });
        // The first load runs after the adapter is attached, so the response fills a list that is
        // already wired to the view.
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homeSearch");
        map.put("keywords", keywords);
        // Falls back to an empty tag when none was passed.
        map.put("tag", getArguments().getString("tag", ""));
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both outcomes stop the refresh header; without this the pull-to-refresh
                // indicator would keep spinning.
                xRecyclerView.refreshComplete();
                // Clearing before addAll makes each response replace the results instead of
                // appending to them.
                listBeans.clear();
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error the previously shown results stay in the list.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super so the bound view fields are cleared once the view is torn down.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "搜索结果";
    }
}
