/*
 * Shows cities fetched from the server in a plain list and, when one is tapped, returns its name
 * to the calling activity under "city" with RESULT_OK and closes. cityNames is the single list
 * shared by the adapter, the response handler and the click handler: onSuccess refills it and
 * notifies the adapter, and the click reads the tapped name from it by position. The request
 * starts from initView, right after the views are bound.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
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
 * 选择城市: returns the tapped city name as extra "city".
 */
public class ChooseCityFra extends TitleFragment {

    @BindView(R.id.lv_city)
    ListView lvCity;
    Unbinder unbinder;
    private List<String> cityNames;
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choose_city, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        cityNames = new ArrayList<>();
        // The adapter keeps this same list object, so refilling cityNames in place and calling
        // notifyDataSetChanged updates the rows without a new adapter.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cityNames);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches an index in cityNames because the adapter shows that list
                // unchanged, e.g. tapping the third row returns cityNames.get(2).
                act.setResult(Activity.RESULT_OK, new Intent().putExtra("city", cityNames.get(position)));
                act.finishSelf();
            }
        });
        getCityList();
    }

    private void getCityList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getCityList");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Cleared before refilling so the list holds exactly the cities of this response.
                cityNames.clear();
                for (ResultBean.DataListBean city : bean.getDataList()) {
                    cityNames.add(city.getName());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "选择城市";
    }
}
