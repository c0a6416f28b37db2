/*
 * Shows a paged list of followed accounts, fetched with the "getAttentList" command, with an
 * optional keyword search and a tap that opens the account's home page. initView reads the
 * arguments, wires the list and its loading listener, and then loads page 1. Refresh, load-more
 * and search all go through getList, which sends the shared page, keyword and buid fields. Its
 * callback updates totalPage and either replaces the rows (page 1) or appends them. The load-more
 * listener compares page with totalPage to decide whether to fetch again or report that no more
 * pages exist.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 关注
 */
public class UserAttentedFra extends TitleFragment {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * page is the 1-based number of the page last requested. totalPage is the server's page count
     * and starts at 1, so load-more does nothing until a reply says otherwise.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Rows handed to the adapter and changed in place by the request callback; item clicks read
     * them by position.
     */
    private List<ResultBean.DataListBean> listBeans;
    FansAdapter adapter;
    Unbinder unbinder;
    /**
     * Sent as "buid" with every request; it stays null when the "buid" argument is absent.
     */
    private String buid;

    /**
     * Stays null until the first non-empty search; after that it goes with every refresh and
     * load-more.
     */
    private String keyword;
    private String num = "0";

    @Override
    public String getTitleName() {
        return "关注";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_fans, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Any value under "tag" hides the search bar; only its presence is checked.
        if (getArguments().getString("tag") != null){
            llSearch.setVisibility(View.GONE);
        }
        if (getArguments().getString("buid") != null) {
            buid = getArguments().getString("buid");
        }
        // The count shown in the title comes straight from the "num" argument, e.g. "12" gives a
        // title of 关注(12).
        num = getArguments().getString("num");
        act.titleTv.setText("关注(" + num + ")");

        listBeans = new ArrayList<>();
        adapter = new FansAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with one span lays the rows out as a single vertical column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback clear the old rows. setNoMore(false) lets
                // load-more work again after an earlier end of the list.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and pages 1 to 3 loaded, page is 3, so the next
                // load-more only marks the end. At page 2 it would request page 3.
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
                // The tapped row's uid is passed to OtherHomeFra under "uid".
                bundle.putString("uid", listBeans.get(pos).getUid());
                ActivitySwitcher.startFragment(act, OtherHomeFra.class, bundle);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled and consumed. Other actions return
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        keyword = etSearch.getText().toString().trim();
                        // refresh() runs onRefresh, so a new keyword always starts again from page
                        // 1.
                        xRecyclerView.refresh();
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }

        });

        // The first load calls getList directly with page still 1.
        getList();
    }

    private void getList() {
        Map map = new HashMap();
        map.put("cmd", "getAttentList");
        // userId is held by the parent fragment; buid and keyword come from this screen's own
        // state.
        map.put("uid", userId);
        map.put("buid", buid);
        if (keyword != null) {
            map.put("keywords", keyword);
        }
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A reply that arrives after the fragment is no longer alive is dropped before any
                // view is touched.
                if (!isAlive()) {
                    return;
                }

                // An empty totalPage leaves the previous count in place.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // The same callback serves both refresh and load-more, so both spinners are
                // stopped.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // On page 1 the list is emptied first, so results replace the rows; later pages
                // append after them.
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
                    // Example: load-more raised page from 2 to 3, the request failed, page drops
                    // back to 2, and the next load-more asks for 3 again. Page 1 is never lowered.
                    page--;
                }
                // The counter is rolled back before the alive check, so it stays right even when
                // the views are gone.
                if (!isAlive()) {
                    return;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this they are null.
        unbinder.unbind();
    }
}
