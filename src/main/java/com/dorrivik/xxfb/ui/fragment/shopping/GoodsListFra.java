/*
 * Shows the goods of one classification as a paged list that the user sorts by tapping one of four
 * tabs. The sort code in type, the 1-based page and the server's totalPage are shared by the
 * XRecyclerView's refresh and load-more callbacks, the tab clicks and getList. Calling
 * xRecyclerView.refresh() leads to onRefresh, which resets page to 1 and calls getList. getList
 * posts the classification ids, the sort code and the page, then replaces the list on page 1 or
 * appends to it on later pages. Tapping an item opens the goods detail fragment with that item's
 * id.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.GoodsAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class GoodsListFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_toDown)
    TextView tvToDown;
    @BindView(R.id.tv_toUp)
    TextView tvToUp;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private GoodsAdapter adapter;
    /**
     * Backing list handed to GoodsAdapter; it is changed in place and never reassigned, so the
     * adapter and the click handler always see the same items.
     */
    private List<ResultBean.DataListBean> listBeans;
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any response has set it reports no more pages.
     */
    private int totalPage = 1;

    /**
     * Sort code sent as "type": "0" for tv_zh, "1" for tv_sale, "2" for tv_toDown and "3" for
     * tv_toUp.
     */
    private String type = "0";
    Unbinder unbinder;
    private String subClassfyId = "";
    private String id = "";

    @Override
    protected int rootLayout() {
        return R.layout.fra_goodslist_classify;
    }

    @Override
    protected void initView() {

        // Both values come from the arguments Bundle and go to the server unchanged, so the
        // fragment must be started with arguments.
        id=getArguments().getString("id");
        subClassfyId = getArguments().getString("subClassfyId");
        listBeans = new ArrayList<>();
        adapter = new GoodsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A span count of 1 lays the grid out as a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Re-enables load-more after an earlier end of list, so a new sort order can page
                // again.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, page 2 moves to page 3 and fetches it, while page 3
                // only shows the no-more footer.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();

                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes listBeans directly, which works because the adapter was
                // built on this same list.
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
            }
        });
        tvZh.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvToDown.setOnClickListener(this);
        tvToUp.setOnClickListener(this);
        // Starts the first load through onRefresh.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getClassifyGoods");
        map.put("id", id);
        map.put("subClassfyId", subClassfyId);
        map.put("type", type);
        map.put("page", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // An empty total keeps the previous value, so paging continues with the last known
                // count.
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped whichever one started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the old items, for example after a sort change, and later pages
                // are appended.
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
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sale:
                // Tapping the tab that is already active returns early, so no request is made.
                if (type.equals("1"))
                    return;
                type = "1";
                // type is set before refresh because getList reads it when building the request.
                xRecyclerView.refresh();
                changeData();
                break;
            case R.id.tv_toDown:
                if (type.equals("2"))
                    return;
                type = "2";
                xRecyclerView.refresh();
                changeData();
                break;
            case R.id.tv_toUp:
                if (type.equals("3"))
                    return;
                type = "3";
                xRecyclerView.refresh();
                changeData();
                break;
            case R.id.tv_zh:
                if (type.equals("0"))
                    return;
                type = "0";
                xRecyclerView.refresh();
                changeData();
                break;

        }

    }

    /**
     * Colours the tab for the current type with txt_lv7 and the other three with txt_lv2.
     */
    private void changeData() {

        switch (type) {
            case "0":
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv7));
                tvSale.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToUp.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToDown.setTextColor(getResources().getColor(R.color.txt_lv2));
                break;
            case "1":
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvSale.setTextColor(getResources().getColor(R.color.txt_lv7));
                tvToUp.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToDown.setTextColor(getResources().getColor(R.color.txt_lv2));
                break;
            case "2":
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvSale.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToUp.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToDown.setTextColor(getResources().getColor(R.color.txt_lv7));
                break;
            case "3":
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvSale.setTextColor(getResources().getColor(R.color.txt_lv2));
                tvToUp.setTextColor(getResources().getColor(R.color.txt_lv7));
                tvToDown.setTextColor(getResources().getColor(R.color.txt_lv2));
                break;
        }
    }

}
