/*
 * Shows the comments returned by the getMyComment command as a titled, paged list with
 * pull-to-refresh and load-more. onCreateView inflates and binds the layout and then calls
 * initView, which sets up the adapter over listBeans and starts a refresh. Refresh and load-more
 * move page and call getList, which replaces or extends the list and stores totalPage to stop
 * load-more at the end. Tapping a comment opens TieDetailFra with that entry's id.
 */
package com.dorrivik.xxfb.ui.fragment.user;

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
import com.dorrivik.xxfb.adapter.MyCommentAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的评论
 */

public class UserCommentFra extends TitleFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Constructed with listBeans; getList edits that list and then calls notifyDataSetChanged on
     * it.
     */
    MyCommentAdapter adapter;
    Unbinder unbinder;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Page last requested, from 1; stepped back after a failed later page.
     */
    private int page = 1;
    /**
     * Page total from the server; starts at 1, so load-more does nothing before the first reply.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        // Binding must happen before initView, which uses the bound xRecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new MyCommentAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1; the rows already shown are replaced only when the reply
                // succeeds.
                page = 1;
                getList();
                // Re-enables load-more after the end of the list was reached earlier.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Stops at the last page; e.g. totalPage 5 and page 5 gives 5 < 5 false, so the
                // footer is set to no more and nothing is fetched.
                if (!(page < totalPage)) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                // Incremented before the call so getList requests the next page.
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // The id of the entry at pos is passed on; pos must index listBeans in display
                // order.
                bundle.putString("id", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);
            }
        });

        // Starts a refresh from code so the first page loads through onRefresh.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        // Request fields: command name, user id and page number as a string.
        map.put("cmd", "getMyComment");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The stored total changes only when the reply supplies one.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Ends both indicators because this callback handles both kinds of load.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // For page 1 old rows are dropped first so a refresh does not duplicate them;
                // later pages append.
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
                // Both indicators are ended after an error as well, so the list leaves its loading
                // state.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }


    @Override
    public String getTitleName() {
        return "我的评论";
    }
}
