/*
 * Shows the signed-in user's own profile page. initView registers for four event types, wires the
 * click listeners and the tag grid, and loads the profile through a getUserHome request when
 * userId is non-empty. onResume and pull-to-refresh repeat that load. A successful response fills
 * the header, counts and tag list, and saves the icon and nickname to shared preferences. onClick
 * opens the screen for each row, or LoginFra when nobody is signed in. Events re-read userId,
 * logout resets the page to defaults, and the permission callbacks for code 1003 dial phone or
 * show a toast.
 */
package com.dorrivik.xxfb.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.adapter.TagAdapter;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.CachableFrg;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.system.SettingFra;
import com.dorrivik.xxfb.ui.fragment.user.PushGoodsFra;
import com.dorrivik.xxfb.ui.fragment.user.UserAttentedFra;
import com.dorrivik.xxfb.ui.fragment.user.UserBrowseFra;
import com.dorrivik.xxfb.ui.fragment.user.UserCollectFra;
import com.dorrivik.xxfb.ui.fragment.user.UserCommentFra;
import com.dorrivik.xxfb.ui.fragment.user.UserFansFra;
import com.dorrivik.xxfb.ui.fragment.user.UserInfoFra;
import com.dorrivik.xxfb.ui.fragment.user.UserPraiseFra;
import com.dorrivik.xxfb.ui.fragment.user.UserPushFra;
import com.dorrivik.xxfb.ui.fragment.user.UserTagFra;
import com.dorrivik.xxfb.utils.PicassoUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.TellUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.dorrivik.xxfb.view.CircleImageView;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的
 */
public class MineFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_goodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_attentNum)
    TextView tvAttentNum;
    @BindView(R.id.ll_attent)
    LinearLayout llAttent;
    @BindView(R.id.tv_labelNum)
    TextView tvLabelNum;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_myPush)
    TextView tvMyPush;
    @BindView(R.id.tv_myCollect)
    TextView tvMyCollect;
    @BindView(R.id.tv_myComment)
    TextView tvMyComment;
    @BindView(R.id.tv_myPraise)
    TextView tvMyPraise;
    @BindView(R.id.tv_myBrowse)
    TextView tvMyBrowse;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.gvTag)
    GridView gvTag;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    @BindView(R.id.iv_push)
    ImageView ivPush;
    /**
     * Holds a reference to list, so the grid changes only when list is changed in place and
     * notifyDataSetChanged is then called.
     */
    private TagAdapter adapter;
    private List<ResultBean.DataListBean> list;
    Unbinder unbinder;
    /**
     * Last successful getUserHome response, handed to UserInfoFra and UserTagFra on click; it
     * stays null until the first load succeeds.
     */
    ResultBean user;
    /**
     * Counts cached from the last response and passed as "num" to the fans and attention screens.
     * They start at "0" and change only when the server sends a non-empty value.
     */
    private String attendNum = "0",fansNum = "0";
    private String aboutUsUrl;
    private String phone;
    private String checkStatus;
    /**
     * Passed to SettingFra. It defaults to "1" and is replaced only when a response carries a
     * non-null isOpen.
     */
    private String isOpen = "1";

    @Override
    protected void initView() {
        // Events of these types reach onEvent, which keeps userId in step with login, logout and
        // profile edits.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        // With no signed-in user, no request is sent and the page keeps its layout defaults.
        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }
        llUser.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llAttent.setOnClickListener(this);
        llLabel.setOnClickListener(this);
        tvMyPush.setOnClickListener(this);
        tvMyCollect.setOnClickListener(this);
        tvMyComment.setOnClickListener(this);
        tvMyPraise.setOnClickListener(this);
        tvMyBrowse.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        ivPush.setOnClickListener(this);

        // The adapter receives this same list instance, which onSuccess and logout later clear and
        // refill.
        list = new ArrayList<>();
        adapter = new TagAdapter(getContext(), list);
        gvTag.setAdapter(adapter);
        // A refresh with no user would never get a callback to stop the spinner, so it is stopped
        // at once.
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!StringUtil.isEmpty(userId)) {
                    getUserInfo();
                }else {
                    swipeLy.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reloads on every resume, so changes made on other screens, such as a profile edit, appear
     * when the user comes back here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }
    }

    /**
     * @describe 获取用户信息
     */
    private void getUserInfo() {
        // Both uid and buid are set to userId, so the request asks for the home data of the user
        // who is signed in. The result arrives through the callbacks below.
        final Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getUserHome");
        map.put("uid", userId);
        map.put("buid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Each callback returns early if the fragment is no longer alive, so views are
                // never touched after it is gone. Every other path stops the refresh spinner.
                if (!isAlive()) {
                    return;
                }
                swipeLy.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response response, ResultBean user) {
                if (!isAlive()) {
                    return;
                }
                swipeLy.setRefreshing(false);
                // Kept for onClick, which passes it to the edit-profile and tag screens.
                MineFra.this.user = user;
                if (user.getIsOpen() != null) {
                    isOpen = user.getIsOpen();
                }
                // Each field is applied only when it is non-empty, so a blank value from the
                // server leaves the previous text on screen. The icon and nickname are also saved
                // under "userhead" and "username".
                if(!StringUtil.isEmpty(user.getIcon())){
                    SharePrefUtil.saveString(getContext(),"userhead",user.getIcon());
                    PicassoUtil.setHeadImag(getContext(), user.getIcon(), ivHead);
                }
                if(!StringUtil.isEmpty(user.getNickName())){
                    SharePrefUtil.saveString(getContext(),"username",user.getNickName());
                    tvName.setText(user.getNickName());
                }
                if(!StringUtil.isEmpty(user.getGoodsNum())){
                    // Example: goodsNum "5" produces "共在商城上架5件商品".
                    tvGoodsNum.setText("共在商城上架"+user.getGoodsNum()+"件商品");
                }
                if(!StringUtil.isEmpty(user.getSignature())){
                    tvSignature.setText(user.getSignature());
                }
                if(!StringUtil.isEmpty(user.getAttentNum())){
                    // Cached so the click handler can pass the latest count on without re-reading
                    // the TextView.
                    attendNum = user.getAttentNum();
                    tvAttentNum.setText(user.getAttentNum());
                }
                if(!StringUtil.isEmpty(user.getFansNum())){
                    fansNum = user.getFansNum();
                    tvFansNum.setText(user.getFansNum());
                }
                if(!StringUtil.isEmpty(user.getAge())){
                    tvAge.setText(user.getAge());
                }
//                0：男  1：女
                if(user.getSex()!=null){
                    // Any sex value other than "0" or "1" leaves the age badge's border and colour
                    // unchanged.
                    switch (user.getSex()){
                        case "0":
                            tvAge.setBackgroundResource(R.drawable.bg_border_3e80ca_1px);
                            tvAge.setTextColor(getResources().getColor(R.color.main_color));
                            break;
                        case "1":
                            tvAge.setBackgroundResource(R.drawable.bg_border_ff68b6_1px);
                            tvAge.setTextColor(getResources().getColor(R.color.girl));
                            break;
                        default:
                            break;
                    }
                }
                // The tag count is the list size, so 3 tags show "3". The shared list is replaced
                // in place so the grid picks up the new items.
                if (user.getDataList() != null) {
                    tvLabelNum.setText(user.getDataList().size() + "");
                    list.clear();
                    list.addAll(user.getDataList());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (!isAlive()) {
                    return;
                }
                swipeLy.setRefreshing(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on every click, so no extras carry over from one tap to the next.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_user://编辑资料
                // Every case except tv_rule sends a user with no userId to LoginFra and returns
                // before building extras. Ids not listed here do nothing.
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // If tapped before the first successful load, user is null and the extra is null.
                bundle.putSerializable("user", user);
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class, bundle);
                break;
            case R.id.ll_fans://我的粉丝
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // The fans screen gets the user's own id as buid and the cached count, which is
                // "0" if no value has arrived yet.
                bundle.putString("buid",userId);
                bundle.putString("num",fansNum);
                ActivitySwitcher.startFragment(getActivity(), UserFansFra.class,bundle);
                break;
            case R.id.ll_attent://我的关注
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                bundle.putString("buid",userId);
                bundle.putString("num",attendNum);
                ActivitySwitcher.startFragment(getActivity(), UserAttentedFra.class,bundle);
                break;
            case R.id.ll_label://标签
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                bundle.putSerializable("user", user);
                ActivitySwitcher.startFragment(getActivity(), UserTagFra.class,bundle);
                break;
            case R.id.tv_myPush://我的发布
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // The publish list takes the id under "uid", not "buid" as the fans and attention
                // screens do.
                bundle.putString("uid",userId);
                ActivitySwitcher.startFragment(getActivity(), UserPushFra.class,bundle);
                break;
            case R.id.tv_myCollect://我的收藏
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserCollectFra.class);
                break;
            case R.id.tv_myComment://我的评论
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserCommentFra.class);
                break;
            case R.id.tv_myPraise://我的赞
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), UserPraiseFra.class);
                break;
            case R.id.tv_myBrowse://浏览记录
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(),LoginFra.class);
                    return;
                }
                // The bundle passed here is always empty.
                ActivitySwitcher.startFragment(getActivity(), UserBrowseFra.class,bundle);
                break;
            case R.id.tv_rule://平台规则
                // Platform rules open in WebFra without a login check, with the page address and
                // title passed as extras.
                bundle.putString("url", Url.PTGZ);
                bundle.putString("title","平台规则");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class,bundle);
                break;
            case R.id.tv_setting://设置
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // Hands SettingFra the isOpen value from the last load, or "1" by default.
                bundle.putString("isOpen",isOpen);
                ActivitySwitcher.startFragment(getActivity(), SettingFra.class,bundle);
                break;
            case R.id.iv_push:
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(), PushGoodsFra.class);
                break;
        }
    }

    /**
     * Invoked by the permission proxy when request 1003 is granted; it dials the number held in
     * phone through TellUtil.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * Invoked by the permission proxy when request 1003 is denied; it asks the user to enable the
     * phone permission.
     */
    @PermissionDenied(1003)
    public void pmsLocationError() {
        ToastUtil.show("请设置电话权限");
    }


    @Override
    public void onDestroy() {
        // Fragment runs onDestroyView before onDestroy, so the bound views are already cleared by
        // this point and are not touched here.
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // The base handler runs first. For these cases no request is made here; the next onResume
        // or pull-to-refresh loads data with the new id.
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
            case EVT_RZSUCCESS:
            case EVT_LOGIN:
                // Re-reads the id from shared preferences key "uid", and gets an empty string when
                // none is stored.
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                break;
            case EVT_LOGOUT:
                // Logout empties userId, so later clicks go to LoginFra, and resets the header,
                // signature, goods count, age, counts and tags to their defaults.
                userId = "";
                ivHead.setImageResource(R.mipmap.ic_head);
                tvName.setText("未登录");
                tvSignature.setText("");
                tvGoodsNum.setText("共在商城上架0件商品");
                tvAge.setText("");
                tvAttentNum.setText("0");
                tvFansNum.setText("0");
                tvLabelNum.setText("0");
                list.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding fills every @BindView field from it, and
        // the returned Unbinder is kept for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //返回注解绑定的View
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // unbind sets all bound view fields to null. A second unbind on the same binding throws
        // IllegalStateException.
        super.onDestroyView();
        //解除注解绑定
        unbinder.unbind();
    }

    @Override
    protected int rootLayout() {
        // The ids in this layout must match every @BindView id, or binding fails when the view is
        // created.
        return R.layout.fra_mine;
    }
}
