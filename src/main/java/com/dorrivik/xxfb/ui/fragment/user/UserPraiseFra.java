/*
 * Shows a paged, single-column list from the server's getMyPraise command for the inherited
 * userId, and opens TieDetailFra for a tapped item. Pull-to-refresh resets to page 1 and replaces
 * the list. Load-more asks for the next page until totalPage is reached and appends it. The fields
 * page, totalPage and listBeans are shared by the listener, the click handler and the network
 * callback. The adapter holds the same list instance, so each change to listBeans is followed by
 * notifyDataSetChanged.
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
import com.dorrivik.xxfb.adapter.UserPraiseAdapter;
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

public class UserPraiseFra extends TitleFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;
    UserPraiseAdapter adapter;
    /**
     * Holds the 1-based number of the page last requested.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more stops at once until a response reports a larger total.
     */
    private int totalPage = 1;
    private List<ResultBean.DataListBean> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns the view and does not add it to
        // container itself.
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        // Binding must come before initView, which uses xRecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new UserPraiseAdapter(getContext(), listBeans);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with one span lays items out as a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears any earlier "no more" state so load-more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, page 3 stops here and shows the end of the list, while page 2
                // becomes 3 and is fetched.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new UserPraiseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Position indexes listBeans directly, which works because the adapter was built
                // on this same list.
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);
            }
        });

        // Starts the first load by way of the refresh listener, so page 1 is fetched on creation.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "getMyPraise");
        // userId is not declared here; it comes from the TitleFragment base.
        params.put("uid", userId);
        params.put("page", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage changes only when the response carries a non-empty value; otherwise
                // the previous total is kept.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // A page-1 response replaces the list and later pages append. For example, pages 1
                // and 2 with 10 items each give 20, and a refresh brings the list back to 10.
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
                    // The page > 1 guard keeps a failed refresh at page 1. A failed request for
                    // page 3 leaves page at 2.
                    page--;
                }
                // Stopping the indicators on failure too keeps the header and footer from spinning
                // after an error.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "我的点赞";
    }
}
