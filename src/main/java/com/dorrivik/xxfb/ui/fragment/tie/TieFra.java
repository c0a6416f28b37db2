/*
 * Shows the posts of one category as three paged lists and lets the user switch category from a
 * spinner or a drop-down popup. initView reads a ResultBean and a start position from the
 * arguments. It fills the header title, icon and spinner from the category at that position, and
 * builds three TieListFra pages that all start with that category's id. A later category choice
 * does not rebuild the pages; it posts a ChangeClassifyEvent that each list page receives over
 * EventBus and reloads with the new id. Both selection paths read classifyListBeans by index, and
 * it is set once in initView.
 */
package com.dorrivik.xxfb.ui.fragment.tie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.event.ChangeClassifyEvent;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.ClassifySelectPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子列表
 */

public class TieFra extends TitleFragment implements View.OnClickListener {

    /**
     * Header image, reloaded with the chosen category's icon on every selection.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Category id at the starting position; it only goes into the three pages' arguments, and
     * later choices reach the pages by event instead.
     */
    private String id;
    private List<ResultBean.ClassifyListBean> classifyListBeans;
    ClassifySelectPop classifySelectPop;
    /**
     * Index into the category list from the arguments, also used as the spinner's first selection.
     */
    private int position;
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tie, container, false);
        // Binding has to happen before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Both arguments are needed here: getArguments() must be non-null and position must be a
        // valid index into the bean's category list.
        position = getArguments().getInt("position");
        ResultBean resultBean = (ResultBean) getArguments().getSerializable("bean");
        if (resultBean != null) {
            classifyListBeans = resultBean.getClassifyList();
            id = classifyListBeans.get(position).getId();
            act.titleTv.setText(classifyListBeans.get(position).getName());
            PicassoUtil.setImag(mContext, classifyListBeans.get(position).getIcon(), ivTop);

            // Spinner entries are the category names in list order, so a spinner index is also an
            // index into classifyListBeans.
            List mlist = new ArrayList<>();
            for (int i = 0; i < resultBean.getClassifyList().size(); i++) {
                mlist.add(resultBean.getClassifyList().get(i).getName());
            }

            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getContext(),
                    R.layout.category_spinner_black, mlist);
            stringArrayAdapter.setDropDownViewResource(R.layout.spinner_item_black);
            spinner.setAdapter(stringArrayAdapter);
            spinner.setSelection(position);

        } else {
            act.finishSelf();
            ToastUtil.show("数据有误！");
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position parameter shadows the field, so this uses the newly picked index
                // while the field keeps the starting one.
                EventBus.getDefault().post(new ChangeClassifyEvent(classifyListBeans.get(position).getId()));
                act.titleTv.setText(classifyListBeans.get(position).getName());
                PicassoUtil.setImag(mContext, classifyListBeans.get(position).getIcon(), ivTop);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String[] title = new String[]{"最新发布", "最新回复", "精华内容"};
        TieListFra mfra1 = new TieListFra();
        Bundle bundle = new Bundle();
        // Each page gets the same starting id and its own type code, 0, 1 or 2, which TieListFra
        // sends as the list type.
        bundle.putString("typeId", id);
        bundle.putString("type", "0");
        mfra1.setArguments(bundle);

        TieListFra mfra2 = new TieListFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("typeId", id);
        bundle2.putString("type", "1");
        mfra2.setArguments(bundle2);

        TieListFra mfra3 = new TieListFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("typeId", id);
        bundle3.putString("type", "2");
        mfra3.setArguments(bundle3);

        // The pager shows pages in the order of this list and pairs each one with the title at the
        // same index.
        fragments.add(mfra2);
        fragments.add(mfra1);
        fragments.add(mfra3);

        tab.setTabMode(XTabLayout.MODE_FIXED);
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, title));
        // A limit equal to the page count keeps all three pages created, so each has registered
        // for ChangeClassifyEvent before another category is picked.
        viewPager.setOffscreenPageLimit(fragments.size());
        tab.setupWithViewPager(viewPager);

        tvTitle.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "分类名称";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                int[] location = new int[2];
                tvTitle.getLocationOnScreen(location);
                int y = location[1];
                int screenHeight = ScreenUtils.getScreenHeight(act);
                // The popup is built on the first click and reused afterwards with the same
                // category list.
                if (classifySelectPop == null) {
                    classifySelectPop = new ClassifySelectPop(getContext(), classifyListBeans);
                }
                classifySelectPop.showAsDropDown(tvTitle);
                // The choose listener is set again on each click, replacing the previous one; it
                // mirrors the spinner path but also updates tvTitle.
                classifySelectPop.setOnChooseListener(new ClassifySelectPop.onChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        EventBus.getDefault().post(new ChangeClassifyEvent(classifyListBeans.get(position).getId()));
                        tvTitle.setText(classifyListBeans.get(position).getName());
                        act.titleTv.setText(classifyListBeans.get(position).getName());
                        PicassoUtil.setImag(mContext, classifyListBeans.get(position).getIcon(), ivTop);
                        classifySelectPop.dismiss();
                    }
                });

                break;
        }
    }

}
