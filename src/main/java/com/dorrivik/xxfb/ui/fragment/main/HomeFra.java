/*
 * Shows the home tab: a header with a banner carousel, a category grid and a promo image sits
 * above a paged, pull-to-refresh list of recommended posts, and one getHomeData request fills all
 * of them. initView builds the header and adapters and sends the first request. Refresh, load-more
 * and like or share events call getData again, which shares page, totalPage and bean with the
 * listeners. The response callbacks write into the same lists the adapters hold, so the adapters
 * are notified rather than replaced. A response that arrives while the fragment is not alive sets
 * missed, and onResume then repeats the request.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.HomeClassifyAdapter;
import com.dorrivik.xxfb.adapter.HomeTieAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.search.HomeSearchFra;
import com.dorrivik.xxfb.ui.fragment.system.MessageFra;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;
import com.dorrivik.xxfb.ui.fragment.tie.TieFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeFra extends CachableFrg implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.isNew)
    View isNew;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.lv)
    XRecyclerView xRecyclerView;
    MyGridView gvClassify;
    HomeClassifyAdapter classifyAdapter;
    HomeTieAdapter tieAdapter;
    BGABanner banner;
    ImageView ivShow;
    View head;
    /**
     * This is the list tieAdapter was built with; it is cleared and refilled in place so the
     * adapter keeps the same instance.
     */
    private List<ResultBean.RecommendListBean> tieList;
    /**
     * Holds the last successful response, which is passed to TieFra when a category is tapped; it
     * is null until the first success.
     */
    private ResultBean bean;
    private List<ResultBean.BannerListBean> bannerDataList = new ArrayList<>();
    private List<ResultBean.ClassifyListBean> classifyList = new ArrayList<>();
    /**
     * The page last requested: page 1 replaces the post list, and higher pages append to it.
     */
    private int page = 1;
    /**
     * Taken from the last response that carried a value; if the server never sends one it stays 1,
     * and load-more stops after the first page.
     */
    private int totalPage = 1;
    /**
     * Set when a response is dropped because the fragment was not alive; onResume clears it and
     * asks again.
     */
    private boolean missed;

    @Override
    protected void initView() {

        // ZAN and SHARE stay registered until onDestroy, so these events can still arrive after
        // onDestroyView has unbound the views.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ZAN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_SHARE);

        // Falls back to a fixed default city when none has been saved.
        tvCity.setText(SharePrefUtil.getString(getContext(), "city", "开封市"));

        // The content container is passed only so the header gets layout params; attachToRoot
        // false leaves the actual adding to addHeaderView.
        head = LayoutInflater.from(getContext())
                .inflate(R.layout.head_home, (ViewGroup) rootView.findViewById(android.R.id.content), false);
        banner = head.findViewById(R.id.banner);
        gvClassify = head.findViewById(R.id.gv_classify);
        ivShow = head.findViewById(R.id.iv_show);


        classifyAdapter = new HomeClassifyAdapter(getContext(), classifyList);
        gvClassify.setAdapter(classifyAdapter);

        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                // The cast throws unless the host is a MainActivity; tab 1 is the same tab the
                // promo image opens in onClick.
                MainActivity activity= (MainActivity) getActivity();
                activity.mTabHost.setCurrentTab(1);
            }
        });
        xRecyclerView.addHeaderView(head);

        tieList = new ArrayList<>();
        tieAdapter = new HomeTieAdapter(getContext(), tieList);

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with one column, so the posts lay out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(tieAdapter);
        tieAdapter.setOnItemClickListener(new HomeTieAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped post's id goes to the detail page, and its pageviews string is bumped
                // locally, e.g. "41" becomes "42", so the list shows the new count without a
                // reload; a non-numeric value makes Integer.parseInt throw.
                bundle.putString("id", tieList.get(position).getId());
                //浏览量+1
                tieList.get(position).setPageviews((Integer.parseInt(tieList.get(position)
                        .getPageviews()) + 1) + "");
                tieAdapter.notifyDataSetChanged();
                //跳转
                ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes onSuccess clear tieList before adding,
                // and it turns load-more back on in case the last page had turned it off.
                page = 1;
                getData();
                xRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, pulling up at page 3 turns load-more off instead of asking for
                // page 4; at page 2 it asks for page 3.
                if (page >= totalPage) {
                    xRecyclerView.setLoadingMoreEnabled(false);

                } else {
                    page++;
                    getData();
                }
            }
        });

        tvSearch.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivShow.setOnClickListener(this);

        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // bean is still null if no response has succeeded yet, and TieFra then gets only
                // the position.
                if (bean != null) {

                    bundle.putSerializable("bean", bean);
                }

                ActivitySwitcher.startFragment(getActivity(), TieFra.class, bundle);
            }
        });
        // First load, for page 1.
        getData();

    }

    /**
     * Each banner model is a BannerListBean from bannerDataList, and its icon URL is loaded into
     * the item's ImageView.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            PicassoUtil.setImag(getActivity(), ((ResultBean.BannerListBean) model).getIcon(), (ImageView) view);

        }
    };

    private void getData() {
        Map<String, String> params = new HashMap<>();

        params.put("cmd", "getHomeData");
        params.put("page", "" + page);
        // uid is sent only when a user is logged in; userId is re-read in onResume and on login or
        // logout events.
        if (!StringUtil.isEmpty(userId)) {
            params.put("uid", userId);
        }

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    // For example, if page 3 fails, page drops back to 2, so the next load-more
                    // asks for 3 again; a failed page 1 stays 1.
                    page--;
                }
                if (!isAlive()) {
                    // The tab was left before the answer: it asks again when it comes back.
                    missed = true;
                    return;
                }
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!isAlive()) {
                    // The tab was left before the answer: it asks again when it comes back.
                    missed = true;
                    return;
                }
                // An empty totalPage keeps the previous value; a non-numeric one makes parseInt
                // throw.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());

                }
                HomeFra.this.bean = bean;
                classifyAdapter.setBean(bean);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();

                // When the response has no banner list, the old banners stay, because setData is
                // still called with the old contents.
                if (bean.getBannerList() != null) {
                    bannerDataList.clear();
                    bannerDataList.addAll(bean.getBannerList());
                }
                banner.setData(bannerDataList, null);

                if (bean.getDisplayUrl() != null) {
                    PicassoUtil.setImag(getContext(), bean.getDisplayUrl(), ivShow);

                }

                // An isRead of "1" shows the new-message dot; the flag is also saved so that
                // onResume can restore the dot without a request.
                if (!StringUtil.isEmpty(bean.getIsRead()) && bean.getIsRead().equals("1")) {
                    isNew.setVisibility(View.VISIBLE);
                    SharePrefUtil.saveBoolean(getContext(), "isnew", true);
                } else {
                    isNew.setVisibility(View.GONE);
                    SharePrefUtil.saveBoolean(getContext(), "isnew", false);
                }

                if (bean.getClassifyList() != null) {
                    classifyList.clear();
                    classifyList.addAll(bean.getClassifyList());
                    classifyAdapter.notifyDataSetChanged();
                }

                if (bean.getRecommendList() != null) {
                    // Page 1 replaces the posts and later pages append; the adapter is notified
                    // even when no list came back.
                    if (page == 1) {
                        tieList.clear();
                    }
                    tieList.addAll(bean.getRecommendList());
                }
                tieAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                if (!isAlive()) {
                    // The tab was left before the answer: it asks again when it comes back.
                    missed = true;
                    return;
                }
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });

    }


    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }


    @Override
    public void onResume() {
        super.onResume();

        //初始化沉浸栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();

        // userId is re-read on each resume, so a login made on another screen takes effect before
        // the next request.
        userId = SharePrefUtil.getString(getActivity(), "uid", "");
        if (SharePrefUtil.getBoolean(getContext(), "isnew", false)) {
            isNew.setVisibility(View.VISIBLE);
        } else {
            isNew.setVisibility(View.GONE);
        }
        // Repeats the request whose answer was dropped while the fragment was not alive, using the
        // current value of page.
        if (missed) {
            missed = false;
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        // After this call the bound views are null until the view is created and bound again.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ZAN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_SHARE);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_search:
                ActivitySwitcher.startFragment(getActivity(), HomeSearchFra.class);
                break;
            case R.id.iv_message:
                // Messages need a login; when there is no uid, the login screen opens instead.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {

                    ActivitySwitcher.startFragment(getActivity(), MessageFra.class);
                }
                break;
            case R.id.iv_show:

                MainActivity activity= (MainActivity) getActivity();
                activity.mTabHost.setCurrentTab(1);
                break;
        }
    }


    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_LOGIN:
                // Login and logout only update userId; the next request then sends uid or leaves
                // it out.
                userId = SharePrefUtil.getString(getActivity(), "uid", "");
                break;
            case EVT_LOGOUT:
                userId = SharePrefUtil.getString(getActivity(), "uid", "");
                break;
            case EVT_ZAN:
            case EVT_SHARE:
                // The list is unbound while another tab is shown.
                if (xRecyclerView != null) {
                    // A like or share asks the list to refresh, which shows the refresh header and
                    // reloads through the loading listener.
                    xRecyclerView.refresh();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding after the superclass has created the view fills the @BindView fields; unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

}
