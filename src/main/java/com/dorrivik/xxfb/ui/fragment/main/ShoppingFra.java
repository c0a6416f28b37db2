/*
 * Builds the shopping home screen: a banner, a category grid, two hot/new toggle images and a
 * recommended-goods list, all filled from one getShoppingHome request. initView wires the
 * listeners and makes the first getData call. Pull-to-refresh, the hot/new toggles and login or
 * logout events run the same request again with the current type. Each response refills the three
 * lists in place, because the adapters hold those same list instances, and it is also kept in data
 * so the category button can pass it on. Taps on banners, categories, goods, search and the
 * category button open other fragments through ActivitySwitcher with a Bundle of arguments.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.GoodsListAdapter;
import com.dorrivik.xxfb.adapter.HomeClassifyAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.ui.fragment.search.HomeSearchFra;
import com.dorrivik.xxfb.ui.fragment.shopping.ClassifyGoodsListFra;
import com.dorrivik.xxfb.ui.fragment.shopping.GoodsClassifyFra;
import com.dorrivik.xxfb.ui.fragment.shopping.GoodsDetailFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ScreenUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShoppingFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.iv_classify)
    ImageView ivClassify;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.gv_classify)
    MyGridView gvClassify;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.recycler_recomment)
    RecyclerView recyclerRecomment;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;


    /**
     * Banner items are copied into this list, and the banner is given it again after every
     * successful load.
     */
    private List<ResultBean.BannerListBean> bannerDataList = new ArrayList<>();
    /**
     * Shared with classifyAdapter, so it must be changed in place with clear and addAll, not
     * reassigned, or the grid stops seeing updates.
     */
    List<ResultBean.ClassifyListBean> classifyList;
    HomeClassifyAdapter classifyAdapter;
    /**
     * Last full response; it is null until the first load succeeds and is passed as-is to
     * GoodsClassifyFra.
     */
    private ResultBean data;
    List<ResultBean.RecommendListBean> recommendListBeans;
    GoodsListAdapter goodsListAdapter;
    /**
     * Sent with every getData call to choose the recommend list: "0" (the default) after tapping
     * ivHot, "1" after tapping ivNew.
     */
    private String type = "0";

    @Override
    protected int rootLayout() {
        return R.layout.fra_shopping;
    }

    @Override
    protected void initView() {
        // Registered so that onEvent can reload for the new user; onDestroy removes these
        // registrations.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        ViewGroup.LayoutParams layoutParams = ivNew.getLayoutParams();
        // Each promo image takes half the screen width and 0.34 of that as its height, e.g. a 1080
        // px wide screen gives 540 x 183 after the int cast.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) / 2;
        layoutParams.height = (int) (0.34 * layoutParams.width);
        // The same LayoutParams object is applied to both images, so they share one size.
        ivNew.setLayoutParams(layoutParams);
        ivHot.setLayoutParams(layoutParams);
        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Models are the BannerListBean items handed over by banner.setData in getData, so
                // the cast matches; the item's url is passed to WebFra.
                ResultBean.BannerListBean b = (ResultBean.BannerListBean) model;
                Bundle bundle = new Bundle();
                bundle.putString("url", b.getUrl());
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
            }
        });
        // Both lists are created empty before their adapters, so the views can bind before any
        // data arrives.
        classifyList = new ArrayList<>();
        classifyAdapter = new HomeClassifyAdapter(getContext(), classifyList);
        gvClassify.setAdapter(classifyAdapter);
        recommendListBeans = new ArrayList<>();
        goodsListAdapter = new GoodsListAdapter(getContext(), recommendListBeans);
        // A one-column grid, so the recommendations show as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerRecomment.setLayoutManager(gridLayoutManager);
        recyclerRecomment.setAdapter(goodsListAdapter);
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Grid positions index straight into classifyList; an empty subClassfyId is sent
                // along with the category id.
                bundle.putString("id", classifyList.get(position).getId());
                bundle.putString("subClassfyId", "");
                ActivitySwitcher.startFragment(getActivity(), ClassifyGoodsListFra.class, bundle);
            }
        });

        goodsListAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recommendListBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "goods");
                ActivitySwitcher.startFragment(getActivity(), HomeSearchFra.class, bundle);
            }
        });

        ivClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // data is still null if no load has finished yet.
                bundle.putSerializable("data", data);
                ActivitySwitcher.startFragment(getActivity(), GoodsClassifyFra.class, bundle);
            }
        });

        ivHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when the selection changes, so tapping the active image again sends
                // no request.
                if (!type.equals("0")) {
                    type = "0";
                    getData();
                }
            }
        });

        ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type.equals("1")) {
                    type = "1";
                    getData();
                }
            }
        });
        // First load, run only after all views and adapters are wired.
        getData();
    }

    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            ResultBean.BannerListBean b = (ResultBean.BannerListBean) model;
            // Each banner item view is treated as an ImageView and filled from the item's icon.
            PicassoUtil.setImag(getActivity(), b.getIcon(), (ImageView) itemView);
        }
    };

    /**
     * Posts cmd getShoppingHome with the current type; failure, error and success each stop the
     * refresh spinner.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getShoppingHome");
        map.put("type", type);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                swipeLy.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response response, ResultBean info) {
                data = info;
                swipeLy.setRefreshing(false);
                // A section missing from the response keeps its previous contents instead of
                // emptying them; the banner is still given its list again.
                if (info.getBannerList() != null) {
                    bannerDataList.clear();
                    bannerDataList.addAll(info.getBannerList());
                }
                banner.setData(bannerDataList, null);
                if (info.getClassifyList() != null) {
                    classifyList.clear();
                    classifyList.addAll(info.getClassifyList());
                    classifyAdapter.notifyDataSetChanged();
                }

                if (info.getRecommendList() != null) {
                    recommendListBeans.clear();
                    recommendListBeans.addAll(info.getRecommendList());
                    goodsListAdapter.notifyDataSetChanged();
                }
            }

            // Only stops the spinner, unlike onFailure, which first runs the base callback's
            // handling.
            @Override
            public void onError(Response response, int code, Exception e) {
                swipeLy.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_LOGOUT:
                // Both events read the stored uid again into the inherited userId field (null when
                // absent) and reload the page.
                userId = SharePrefUtil.getString(getContext(), "uid", null);
                getData();
                break;
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(getContext(), "uid", null);
                getData();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
