/*
 * Shows the sub-categories of one top-level category as a grid. The category comes as a serialized
 * ClassifyListBean under "data". Tapping a cell opens ClassifyGoodsListFra with the category id
 * and the tapped sub-category id.
 */
package com.dorrivik.xxfb.ui.fragment.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.ClassifyAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;

/**
 *
 * 商品大分类
 */
public class ClassifyGoodsFra extends CachableFrg {

    Unbinder unbinder;
    @BindView(R.id.gv)
    GridView gv;
    private String id;
    private String subClassfyId;

    @Override
    protected int rootLayout() {
        return R.layout.fra_classify_goods;
    }

    @Override
    protected void initView() {
        // The argument must be a ClassifyListBean stored under "data", as GoodsClassifyFra does.
        final ResultBean.ClassifyListBean bean = (ResultBean.ClassifyListBean) getArguments().getSerializable("data");
        id = bean.getId();
        gv.setAdapter(new ClassifyAdapter(getContext(), bean.getSubClassifyList()));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position indexes the same sub-category list that was given to the grid adapter.
                subClassfyId = bean.getSubClassifyList().get(position).getId();

                Bundle bundle = new Bundle();
                // The keys "id" and "subClassfyId" must match what ClassifyGoodsListFra reads,
                // spelling included.
                bundle.putString("id", id);
                bundle.putString("subClassfyId", subClassfyId);
                ActivitySwitcher.startFragment(getActivity(), ClassifyGoodsListFra.class, bundle);
            }
        });
    }
}
