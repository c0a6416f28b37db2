/*
 * Shows another user's profile, named by the uid argument. Each view creation sends a getUserHome
 * request with the viewer's userId and that uid, then fills the header texts, the sex label, the
 * age styling, the follow state and the tag grid from the reply. Tapping follow posts attentFriend
 * and then reloads the profile, so the button and the counts match the server. The fans, following
 * and posts rows open list screens, passing this user's id and, for the two counts, the last
 * loaded numbers.
 */
package com.dorrivik.xxfb.ui.fragment.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.TagAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.user.UserAttentedFra;
import com.dorrivik.xxfb.ui.fragment.user.UserFansFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 他人主页
 */
public class OtherHomeFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_goodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tv_attent)
    TextView tvAttent;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.tv_attentNum)
    TextView tvAttentNum;
    @BindView(R.id.tv_pushNum)
    TextView tvPushNum;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.gvTag)
    GridView gvTag;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_attent)
    LinearLayout llAttent;
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    Unbinder unbinder;

    /**
     * Id of the profile shown, taken from the "uid" argument. It is sent as buid in both requests
     * and passed on by the row clicks.
     */
    private String buid;
    private String sex = "";
    /**
     * Both start at "0" and keep the last non-empty count from the server; they are sent as "num"
     * to the fans and following lists.
     */
    private String fansNum = "0", attentNum = "0";
    private TagAdapter adapter;
    /**
     * Backs the tag grid. It is cleared and refilled on each profile load, and then the adapter is
     * notified.
     */
    private List<ResultBean.DataListBean> list;

    @Override
    public String getTitleName() {
        return "个人主页";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_other_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null here.
        buid = getArguments().getString("uid");
        list = new ArrayList<>();
        adapter = new TagAdapter(getContext(), list);
        gvTag.setAdapter(adapter);

        tvAttent.setOnClickListener(this);
        llPush.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llAttent.setOnClickListener(this);

        // Runs on every view creation, so coming back after the view was destroyed loads the
        // profile again.
        getUserHome();
    }

    /**
     * 获取他人主页
     */
    private void getUserHome() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getUserHome");
        // uid is the viewer and may be empty when nobody is logged in; buid is the owner of the
        // profile.
        map.put("uid", userId);
        map.put("buid", buid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean user) {
                PicassoUtil.setHeadImag(getContext(), user.getIcon(), ivHead);
                // Each text is replaced only when the reply has a non-empty value, so an empty
                // field keeps whatever the view already shows.
                if (!StringUtil.isEmpty(user.getNickName())) {
                    tvName.setText(user.getNickName());
                }
                if (!StringUtil.isEmpty(user.getAge())) {
                    tvAge.setText(user.getAge());
                }
                if (!StringUtil.isEmpty(user.getSignature())) {
                    tvSignature.setText(user.getSignature());
                }
                if (!StringUtil.isEmpty(user.getGoodsNum())) {
                    tvGoodsNum.setText("共在商城上架" + user.getGoodsNum() + "件商品");
                }
                if (!StringUtil.isEmpty(user.getFansNum())) {
                    fansNum = user.getFansNum();
                    tvFansNum.setText(fansNum);
                }
                if (!StringUtil.isEmpty(user.getAttentNum())) {
                    attentNum = user.getAttentNum();
                    tvAttentNum.setText(attentNum);
                }
                if (!StringUtil.isEmpty(user.getPushNum())) {
                    tvPushNum.setText(user.getPushNum());
                }
                // 0：男  1：女
                if (user.getSex() != null) {
                    // Stored even when it is neither "0" nor "1"; such values leave the sex label
                    // and the age styling as they were.
                    sex = user.getSex();
                    switch (sex) {
                        case "0":
                            tvSex.setText("男");
                            tvAge.setBackgroundResource(R.drawable.bg_border_3e80ca_1px);
                            tvAge.setTextColor(getResources().getColor(R.color.main_color));
                            break;
                        case "1":
                            tvSex.setText("女");
                            tvAge.setBackgroundResource(R.drawable.bg_border_ff68b6_1px);
                            tvAge.setTextColor(getResources().getColor(R.color.girl));
                            break;
                    }
                }
                // Comparing from the literal keeps a null isAttent from throwing. Any value but
                // "1", null included, shows the not-followed label.
                if ("1".equals(user.getIsAttent())) {
                    tvAttent.setText("已关注");
                } else {
                    tvAttent.setText("关注");
                }
                // Cleared even when the reply has no dataList, so a reload with no tags empties
                // the grid.
                list.clear();
                if (user.getDataList() != null) {
                    list.addAll(user.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 关注或取消关注
     */
    private void doAttent() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "attentFriend");
        map.put("uid", userId);
        map.put("buid", buid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                // The server's note is shown as it is, and then the full profile is fetched again
                // instead of flipping the button locally.
                ToastUtil.show(o.getResultNote());
                getUserHome();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made for each click; the follow branch leaves it unused.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_attent:
                // Following needs a logged-in viewer. Without one, the login screen opens and
                // nothing is sent.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // When userId equals buid, the viewer is on their own profile, and following
                // oneself is refused before any request.
                if (userId.equals(buid)) {
                    ToastUtil.show("自己不能关注自己");
                    return;
                }
                doAttent();
                break;
            case R.id.ll_push:
                // The posts screen takes "uid" and "sex", while the fans and following screens
                // take "buid" and "num".
                bundle.putString("uid", buid);
                bundle.putString("sex", sex);
                ActivitySwitcher.startFragment(getActivity(), OtherPushFra.class, bundle);
                break;
            case R.id.ll_fans:
                bundle.putString("buid", buid);
                bundle.putString("num", fansNum);
                ActivitySwitcher.startFragment(getActivity(), UserFansFra.class, bundle);
                break;
            case R.id.ll_attent:
                bundle.putString("buid", buid);
                bundle.putString("num", attentNum);
                ActivitySwitcher.startFragment(getActivity(), UserAttentedFra.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView.
        unbinder.unbind();
    }
}
