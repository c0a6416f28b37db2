/*
 * Shows the user's messages as a paged pull-to-refresh list loaded with the "getMessageList"
 * command, and lets the right title-bar button clear them with "clearMessage". The page and
 * totalPage fields drive paging: refresh resets page to 1, load-more advances it until totalPage
 * is reached, and each reply either replaces (page 1) or extends the shared listBeans that the
 * adapter reads. Tapping an item opens a detail fragment chosen by the item's type and passes it
 * the item's tie id.
 */
package com.dorrivik.xxfb.ui.fragment.system;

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
import com.dorrivik.xxfb.actlink.NaviRightListener;
import com.dorrivik.xxfb.adapter.MessageAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.display.DisplayDetailFra;
import com.dorrivik.xxfb.ui.fragment.other.OtherHomeFra;
import com.dorrivik.xxfb.ui.fragment.shopping.GoodsDetailFra;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Description: 系统通知
 */

public class MessageFra extends TitleFragment implements NaviRightListener {


    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Shared with the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * The 1-based page sent with the next getList; onSuccess also reads it to decide between
     * replacing and appending.
     */
    private int page = 1;

    MessageAdapter adapter;
    /**
     * Page count from the last reply. It starts at 1, so load-more stops at once until a reply
     * reports more pages.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview_no_white, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        listBeans = new ArrayList<>();
        adapter = new MessageAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from the first page and turns load-more back on, since
                // reaching the last page may have turned it off.
                page = 1;
                getList();
                mRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and page 3, no-more is set and nothing is fetched;
                // with page 2, page becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    mRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // An item without a tie id does nothing on tap; otherwise its type string picks
                // the screen to open.
                if (!StringUtil.isEmpty(listBeans.get(position).getTieId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", listBeans.get(position).getTieId());
                    // Types "1" and "6" share one detail screen, and any type not listed here
                    // opens nothing.
                    switch (listBeans.get(position).getType()) {
                        case "1":
                        case "6":
                            ActivitySwitcher.startFragment(act, TieDetailFra.class, bundle);
                            break;
                        case "3":
                            ActivitySwitcher.startFragment(act, DisplayDetailFra.class, bundle);
                            break;
                        case "4":
                            ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
                            break;
                        case "7":
                            // For type "7" the tie id is also stored under "uid", alongside "id",
                            // in the bundle sent to OtherHomeFra.
                            bundle.putString("uid", listBeans.get(position).getTieId());
                            ActivitySwitcher.startFragment(act, OtherHomeFra.class, bundle);
                            break;
                    }
                }
            }
        });
        // The first page is loaded after the listener and the adapter are in place.
        getList();
    }

    private void getList() {
        Map map = new HashMap<String, Object>();
        map.put("cmd", "getMessageList");
        // userId comes from the base fragment, and the page number is sent as a string.
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!isAlive()) {
                    return;
                }
                // Every successful fetch saves "isnew" as false in shared preferences.
                SharePrefUtil.saveBoolean(getContext(), "isnew", false);
                // A reply with an empty total leaves totalPage at its previous value.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }
                // Both indicators are completed because this reply may answer either a refresh or
                // a load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 replaces the list and later pages append to it; for example, page 2
                // returning 10 items after 10 from page 1 leaves 20.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(bean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A page that failed is asked for again by the next load-more.
                if (page > 1) {
                    // The rollback comes before the isAlive check, so page stays consistent even
                    // when the view is already gone.
                    page--;
                }
                if (!isAlive()) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Asks the server to delete all of the user's messages; on success the local list is emptied
     * without fetching again.
     */
    private void clearMessageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "clearMessage");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("已清空");
                // Only the local list is emptied; page and totalPage keep their values.
                listBeans.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (!isAlive()) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onRightClicked(View view) {
        // The right title-bar button, labelled by rightText, starts the clear.
        clearMessageList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "消息";
    }

    @Override
    public int rightText() {
        // String resource for the right title-bar button that onRightClicked answers.
        return R.string.clear;
    }
}
