/*
 * Shows the goods of one top-level category as scrollable tabs, one tab per sub-category, with a
 * spinner to switch categories. initView reads the category "id" and the optional "subClassfyId",
 * then getClassify fetches every category with "getShoppingHome". On success it fills the spinner
 * and, for the category whose id matches, selects that category and builds the tabs through
 * setData. Picking another spinner entry sets id to that category and rebuilds the tabs from its
 * sub-categories. setData creates one GoodsListFra per sub-category and opens the pager on the
 * sub-category matching subClassfyId. The fetch callback and the spinner listener share
 * classifyList, and spinner position i is index i of that list.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品分类二级分类列表
 */
public class ClassifyGoodsListFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced with a new list each time setData rebuilds the pages.
     */
    List<Fragment> fragments;
    /**
     * Starts as "" so the equals check in setData cannot hit null. It only changes when the
     * argument is present.
     */
    private String subClassfyId="";
    /**
     * Overwritten on every spinner selection, and read by setData for each child page's arguments.
     */
    private String id="";

    List<ResultBean.ClassifyListBean> classifyList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fra_classify_goods_list,container,false);
        unbinder=ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        id = getArguments().getString("id");
        // With no sub-category passed, subClassfyId stays "", no tab matches, and the pager stays
        // on its first page.
        if(getArguments().getString("subClassfyId") !=null) {
            subClassfyId = getArguments().getString("subClassfyId");
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The qualified name is needed because the listener's long parameter named id
                // shadows the field.
                ClassifyGoodsListFra.this.id = classifyList.get(position).getId();
                // Copies the chosen category's sub-categories into a new list. A null list gives
                // an empty one, so setData then builds no tabs.
                List<ResultBean.ClassifyListBean.SubClassifyListBean> subClassifyList = new ArrayList<>();
                if (classifyList.get(position).getSubClassifyList() != null) {

                    for (int i = 0; i < classifyList.get(position).getSubClassifyList().size(); i++) {

                        subClassifyList.add(classifyList.get(position).getSubClassifyList().get(i));
                    }
                }
                // Replaces the pager adapter, so the pages of the previously selected category are
                // dropped.
                setData(subClassifyList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvBack.setOnClickListener(this);
        getClassify();
    }
    private void setData(final List<ResultBean.ClassifyListBean.SubClassifyListBean> classifyGoodsList) {
        fragments = new ArrayList<>();
        // titles runs parallel to fragments: titles[i] labels the page for sub-category i.
        String[] titles = new String[classifyGoodsList.size()];
        for (int i = 0; i < classifyGoodsList.size(); i++) {
            titles[i] = classifyGoodsList.get(i).getName();
            GoodsListFra goodsListFra = new GoodsListFra();
            Bundle bundle = new Bundle();
            // At this point id holds the currently selected top-level category. Every page of one
            // build shares it.
            bundle.putString("id", id);
            bundle.putString("subClassfyId", classifyGoodsList.get(i).getId());
            goodsListFra.setArguments(bundle);
            fragments.add(goodsListFra);
        }

        tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        // The offscreen limit equals the page count, so every tab's page stays created once
        // loaded. For example, 5 sub-categories keep all 5 pages alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Linked after the adapter is set so the tabs can take the page titles from it.
        tab.setupWithViewPager(viewPager);
        // Opens on the handed sub-category's page; with none, on the first.
        for (int i = 0; i < classifyGoodsList.size(); i++) {
            if (subClassfyId.equals(classifyGoodsList.get(i).getId())) {
                viewPager.setCurrentItem(i);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (  v.getId()){
            case R.id.tv_back:
                // The back button closes the hosting screen.
                act.finishSelf();
                break;
        }

    }


    private void getClassify() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getShoppingHome");
        map.put("type", "0");
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Skips all view updates when isAlive reports false, for example when the response
                // arrives after the screen has gone.
                if (!isAlive()) {
                    return;
                }
                // A null category list leaves the earlier contents of classifyList unchanged.
                if (resultBean.getClassifyList() != null) {
                    classifyList.clear();
                    classifyList.addAll(resultBean.getClassifyList());
                }
                List<String> spinnerList = new ArrayList<>();
                for (int i = 0; i < classifyList.size(); i++) {
                    spinnerList.add(classifyList.get(i).getName());
                }
                // Spinner entries follow the order of classifyList, which is what lets the
                // listener use the spinner position as an index into it.
                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.category_spinner, spinnerList);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                spinner.setAdapter(arrayAdapter);
                for (int i = 0; i < classifyList.size(); i++) {
                    // A null id or an id with no match selects nothing here and builds no tabs.
                    if (id != null && id.equals(classifyList.get(i).getId())) {
                        spinner.setSelection(i);
                        List<ResultBean.ClassifyListBean.SubClassifyListBean> subClassifyList = new ArrayList<>();
                        if (classifyList.get(i).getSubClassifyList() != null) {

                            for (int j = 0; j < classifyList.get(i).getSubClassifyList().size(); j++) {

                                subClassifyList.add(classifyList.get(i).getSubClassifyList().get(j));
                            }
                        }
                        setData(subClassifyList);
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
