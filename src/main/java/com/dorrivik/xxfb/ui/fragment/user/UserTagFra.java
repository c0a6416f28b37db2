/*
 * Shows every tag the server returns in a multiple-choice grid, pre-checks the ones the user
 * already has, and saves the checked set when the navigation bar's right button is pressed.
 * initView uses the user passed in the arguments under "user", or first fetches the user's own
 * home data; either way getTagList runs next, so user is set before its tag ids are read. tagList
 * and names stay index-aligned with the grid rows, which setTags relies on to map checked
 * positions back to tag ids. A successful save closes the activity and sends EVT_EDITINFO.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.actlink.NaviRightListener;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的标签
 */
public class UserTagFra extends TitleFragment implements NaviRightListener {

    @BindView(R.id.gv_tag)
    GridView gvTag;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release gvTag.
     */
    Unbinder unbinder;

    /**
     * Bean whose dataList holds the tags already chosen; it comes from the arguments or from the
     * getUserHome reply.
     */
    private ResultBean user;
    /**
     * Tag beans in grid order; index i here is row i of gvTag.
     */
    private List<ResultBean.DataListBean> tagList = new ArrayList<>();
    /**
     * Backing list of the adapter, kept parallel to tagList and refilled in place so that the
     * adapter sees the change.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public String getTitleName() {
        return "我的标签";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_tag, container, false);
        // Binding must happen before initView, which uses gvTag.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        user = (ResultBean) getArguments().getSerializable("user");
        // The multiple_choice row layout draws a check mark per row from the grid's checked state.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names);
        // Multiple-choice mode is what lets setItemChecked and isItemChecked keep a separate state
        // for each row.
        gvTag.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        gvTag.setAdapter(adapter);
        // 没有传入用户时先取用户当前的标签
        if (user == null) {
            getUserInfo();
        } else {
            getTagList();
        }
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getUserHome");
        // uid and buid are both the signed-in id, so the reply is the user's own page.
        map.put("uid", userId);
        map.put("buid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The reply becomes user before getTagList is called, because that method's
                // success callback reads user.getDataList().
                user = bean;
                getTagList();
            }

            // On failure nothing follows, so the tag list is never requested.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 标签目录，用户已有的标签预先选中
     */
    private void getTagList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getTagList");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Ids of the tags the user has. For example, if the user holds ids 3 and 7 and the
                // catalog is [1, 3, 5, 7], rows 1 and 3 end up checked.
                List<String> myTags = new ArrayList<>();
                if (user.getDataList() != null) {
                    for (ResultBean.DataListBean tag : user.getDataList()) {
                        myTags.add(tag.getId());
                    }
                }
                // Both lists are cleared before refilling, which keeps them parallel even if
                // getTagList runs again.
                tagList.clear();
                names.clear();
                if (bean.getDataList() != null) {
                    tagList.addAll(bean.getDataList());
                }
                for (ResultBean.DataListBean tag : tagList) {
                    names.add(tag.getName());
                }
                // Rows are refreshed first; the loop below then addresses positions 0 to
                // tagList.size() - 1.
                adapter.notifyDataSetChanged();
                for (int i = 0; i < tagList.size(); i++) {
                    // Each row is set explicitly, so a row left checked from an earlier load is
                    // unchecked when the user lacks that tag.
                    gvTag.setItemChecked(i, myTags.contains(tagList.get(i).getId()));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void setTags() {
        // Collects the ids of checked rows in row order; with nothing checked, an empty list is
        // sent.
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            if (gvTag.isItemChecked(i)) {
                tags.add(tagList.get(i).getId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "setTags");
        map.put("uid", userId);
        // tags carries every checked id, so the request describes the whole new set rather than
        // the changes.
        map.put("tags", tags);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("保存成功！");
                // The screen is finished first, then EVT_EDITINFO is sent to eventCenter's
                // listeners.
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public int rightText() {
        return R.string.done;
    }

    /**
     * The right button saves the current checks.
     */
    @Override
    public void onRightClicked(View v) {
        setTags();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls gvTag through the binder once the view is destroyed.
        unbinder.unbind();
    }
}
