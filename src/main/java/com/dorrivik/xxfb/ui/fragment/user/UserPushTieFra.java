/*
 * Shows a paged, single-column list from the server's getMyTie command for the uid taken from this
 * fragment's arguments, and opens TieDetailFra for a tapped item. Refresh loads page 1 and
 * replaces the list, while load-more appends pages until totalPage. It listens for EVT_EDITETIE
 * between initView and onDestroy. On that event it sets page to 1 and calls getList directly,
 * without going through the refresh listener.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MyPushTieAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.tie.TieDetailFra;
import com.dorrivik.xxfb.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 帖子
 */

public class UserPushTieFra extends CachableFrg {
	@BindView(R.id.xRecyclerView)
	XRecyclerView xRecyclerView;
	MyPushTieAdapter adapter;
	/**
	 * Read from the arguments in initView and sent with every request.
	 */
	private String uid;
	/**
	 * Holds the 1-based number of the page last requested.
	 */
	private int page = 1;
	private int totalPage = 1;
	private List<ResultBean.DataListBean> listBeans;

	@Override
	protected void initView() {
		eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITETIE);

		// The fragment needs an arguments bundle; when none is set, getArguments() returns null
		// and this line throws.
		uid = getArguments().getString("uid");
		listBeans = new ArrayList<>();
		adapter = new MyPushTieAdapter(getContext(), listBeans);

		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(4);
		xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
		xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
		xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getList();
				xRecyclerView.setNoMore(false);
			}

			@Override
			public void onLoadMore() {
				// With totalPage 4, page 4 stops here, while page 3 becomes 4 and is fetched.
				if (page >= totalPage) {
					xRecyclerView.setNoMore(true);
					return;
				}
				page++;
				getList();
			}
		});
		xRecyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new MyPushTieAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				Bundle bundle = new Bundle();
				bundle.putString("id", listBeans.get(position).getId());
				ActivitySwitcher.startFragment(getActivity(), TieDetailFra.class, bundle);
			}
		});

		// Triggers onRefresh, so page 1 is loaded when the view is set up.
		xRecyclerView.refresh();
	}

	@Override
	public void onEvent(EventCenter.HcbEvent event) {
		super.onEvent(event);
		switch (event.type) {
			case EVT_EDITETIE:
				// Unlike onRefresh, this path reloads page 1 without showing the refresh header
				// and without calling setNoMore(false).
				page = 1;
				getList();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the registration made in initView.
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITETIE);
	}

	private void getList() {
		Map<String, String> params = new HashMap<>();
		params.put("cmd", "getMyTie");
		params.put("uid", uid);
		params.put("page", page + "");

		mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
			@Override
			public void onSuccess(Response response, ResultBean resultBean) {
				if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
					// The previous total is kept when the response carries none.
					totalPage = Integer.parseInt(resultBean.getTotalPage());
				}
				xRecyclerView.refreshComplete();
				xRecyclerView.loadMoreComplete();

				// Page 1 replaces the list, so an event-driven reload also drops pages loaded
				// earlier.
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
					// The guard keeps page at 1 when a page-1 load fails. A failed page 3 leaves
					// page at 2 for the next load-more.
					page--;
				}
				// Stopped on failure too, so the indicators do not keep spinning.
				xRecyclerView.refreshComplete();
				xRecyclerView.loadMoreComplete();
			}
		});
	}

	@Override
	protected int rootLayout() {
		return R.layout.fra_xrecyclerview;
	}
}
