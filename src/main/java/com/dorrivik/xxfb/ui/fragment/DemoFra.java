/*
 * Demo screen with two rows of tags: the top row lists categories, the bottom row lists the
 * subcategories of whichever category was clicked last. initView builds eight sample categories of
 * eight subcategories each, copies them into classifyList and their names into classifys, and
 * binds the top row's adapter. A click on a top tag calls setSubData with that position, which
 * refills subClassifys from classifyList and sets a new adapter on the bottom row. classifyList
 * and classifys share positions, so tag position i in the top row always maps to
 * classifyList.get(i).
 */
package com.dorrivik.xxfb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.utils.ListUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DemoFra extends TitleFragment {
    @BindView(R.id.fl_classify)
    TagFlowLayout flClassify;
    @BindView(R.id.fl_subclassify)
    TagFlowLayout flSubclassify;
    Unbinder unbinder;
    /**
     * Names shown in the top row, in the same order as classifyList; the adapter reads this list,
     * so it must be filled before setAdapter.
     */
    List<String> classifys = new ArrayList<>();
    /**
     * Reused across calls: setSubData clears and refills it for the selected category.
     */
    List<String> subClassifys = new ArrayList<>();

    TagAdapter<String> classifysAdapter;
    TagAdapter<String> subClassifysAdapter;
    /**
     * Lookup table for setSubData; a top-row tag position is used directly as an index here.
     */
    List<ResultBean.ClassifyListBean> classifyList = new ArrayList<>();
    List<ResultBean.ClassifyListBean.SubClassifyListBean> subClassifyList = new ArrayList<>();
    private List<ResultBean.ClassifyListBean> classifyListBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is the field inherited from TitleFragment.
        rootView = inflater.inflate(R.layout.fra_demo, container, false);
        // Binding must happen before initView, which uses flClassify and flSubclassify.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Builds sample data: eight categories named with their index (i = 3 gives "分类3"), each
        // holding eight subcategories named the same way.
        for (int i = 0; i < 8; i++) {
            // ClassifyListBean is an inner class, so each one needs an enclosing ResultBean
            // instance; a fresh one is made per item.
            ResultBean.ClassifyListBean classifyListBean = new ResultBean().new ClassifyListBean();
            classifyListBean.setName("分类" + i);
            List<ResultBean.ClassifyListBean.SubClassifyListBean> subClassifyListBeanList = new ArrayList<>();
            for (int i1 = 0; i1 < 8; i1++) {
                ResultBean.ClassifyListBean.SubClassifyListBean subClassifyListBean = new ResultBean().new ClassifyListBean().new SubClassifyListBean();
                subClassifyListBean.setName("二级分类" + i1);
                subClassifyListBeanList.add(subClassifyListBean);
            }
            classifyListBean.setSubClassifyList(subClassifyListBeanList);
            classifyListBeans.add(classifyListBean);
        }

        // Only a non-empty source is copied, so classifyList and classifys are filled together and
        // stay the same length.
        if (!ListUtil.isEmpty(classifyListBeans)) {
            classifyList.addAll(classifyListBeans);
            for (int i = 0; i < classifyListBeans.size(); i++) {
                classifys.add(classifyListBeans.get(i).getName());
            }
        }
        classifysAdapter = new TagAdapter<String>(classifys) {
            @Override
            public View getView(FlowLayout parent, int position, String classify) {
                // Inflating with flClassify as parent but attachToRoot false gives the tag its
                // layout params while letting the flow layout add the view itself; mContext comes
                // from TitleFragment.
                TextView tvClassify = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_classify, flClassify, false);
                tvClassify.setText(classify);
                return tvClassify;
            }

            /**
             * 选中回调
             */
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flClassify.setAdapter(classifysAdapter);

        // Returning true marks the click as handled after the bottom row is rebuilt.
        flClassify.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                setSubData(position);
                return true;
            }
        });
        // Shows the first category's subcategories at start; this needs classifyList to hold at
        // least one entry, which the eight built above provide.
        setSubData(0);
    }

    /**
     * position must be a valid index into classifyList; with the sample data it ranges 0 to 7.
     */
    private void setSubData(int position) {
        subClassifys.clear();
        for (int i = 0; i < classifyList.get(position).getSubClassifyList().size(); i++) {
            subClassifys.add(classifyList.get(position).getSubClassifyList().get(i).getName());
        }

        // A new adapter is created and set on every call, replacing the previous one rather than
        // notifying it.
        subClassifysAdapter = new TagAdapter<String>(subClassifys) {
            @Override
            public View getView(FlowLayout parent, int position, String classify) {
                TextView tvClassify = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_classify, flSubclassify, false);
                tvClassify.setText(classify);
                return tvClassify;
            }

            /**
             * 选中回调
             */
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flSubclassify.setAdapter(subClassifysAdapter);

        // Bottom-row clicks do nothing beyond being reported as handled.
        flSubclassify.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws IllegalStateException from the generated
        // binding.
        unbinder.unbind();
    }
}
