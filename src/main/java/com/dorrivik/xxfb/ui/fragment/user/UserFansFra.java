/*
 * Shows a paged list of users fetched with the getFansList command and opens a user's home page
 * when one is tapped. initView reads the arguments, builds the list, adapter and refresh and
 * load-more listeners, then requests page 1. getList sends the current page number, and its
 * callback replaces the list for page 1 or appends to it otherwise. page and totalPage are shared
 * between the listeners and the callback: load-more advances page before asking, refresh resets
 * it, and a failure steps it back.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.FansAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.other.OtherHomeFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 粉丝
 */
public class UserFansFra extends TitleFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view is null after that.
     */
    Unbinder unbinder;

    /**
     * The 1-based page last requested; totalPage comes from the server and stops load-more once
     * page reaches it.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Created once in initView and afterwards only changed in place; item positions index into it.
     */
    private List<ResultBean.DataListBean> listBeans;
    FansAdapter adapter;
    private String buid;
    private String num = "0";

    @Override
    public String getTitleName() {
        return "粉丝";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_fans, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        buid = getArguments().getString("buid");
        num = getArguments().getString("num");
        // The title shows the count passed in the num argument, not the size of the fetched list.
        act.titleTv.setText("粉丝(" + num + ")");

        listBeans = new ArrayList<>();
        adapter = new FansAdapter(getContext(), listBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The success callback for page 1 clears the old rows before adding the new ones.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, two load-mores fetch pages 2 and 3, and the third
                // only marks the list as having no more.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", listBeans.get(pos).getUid());
                ActivitySwitcher.startFragment(act, OtherHomeFra.class, bundle);
            }
        });

        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getFansList");
        map.put("uid", userId);
        map.put("buid", buid);
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // An empty totalPage keeps the previous value, and a non-numeric one makes
                    // parseInt throw.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both are ended because this callback serves refresh and load-more alike.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
