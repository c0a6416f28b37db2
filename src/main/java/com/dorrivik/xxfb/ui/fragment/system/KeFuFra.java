/*
 * Shows a help screen. On creation it posts a "getHelp" command to the server, then fills a
 * single-column pull-to-refresh list with the returned entries and a text view with the returned
 * service phone number. Pull-to-refresh repeats the same request and load-more is switched off, so
 * each reply replaces the whole list instead of adding a page. View fields are bound by
 * ButterKnife in onCreateView and released in onDestroyView, and the network callbacks check
 * isAlive before they touch them.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.QuestionAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Description: 客服
 */

public class KeFuFra extends TitleFragment {


    /**
     * Filled by the generated view binding, and null again once onDestroyView unbinds.
     */
    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    Unbinder unbinder;
    /**
     * The adapter is built on this same list object, so callbacks change it in place and then
     * notify the adapter rather than replacing it.
     */
    private List<ResultBean.DataListBean> listBeans;
    QuestionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_kefu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new QuestionAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Only pull-to-refresh stays active, so every fetch reloads the full list and onLoadMore
        // has nothing to do.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                faqList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setAdapter(adapter);

        // The first load runs after the adapter is attached, so the first reply already has a list
        // to fill.
        faqList();

    }

    private void faqList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getHelp");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The reply can arrive after the view is destroyed and unbound; returning here
                // keeps the callback away from null view fields.
                if (!isAlive()) {
                    return;
                }
                // Stops the refresh spinner whether this call came from a pull or from the first
                // load.
                mRecyclerView.refreshComplete();
                tvPhone.setText(bean.getServicePhone());
                // Clearing before refilling makes a refresh replace the entries instead of
                // appending duplicates.
                listBeans.clear();
                adapter.notifyDataSetChanged();
                listBeans.addAll(bean.getDataList());
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Response response, int code, Exception e) {
                if (!isAlive()) {
                    return;
                }
                // Both indicators are reset on failure so no spinner keeps running, and the list
                // keeps its previous contents.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this mRecyclerView and tvPhone are null, which is why
        // the callbacks check isAlive.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "帮助";
    }
}
