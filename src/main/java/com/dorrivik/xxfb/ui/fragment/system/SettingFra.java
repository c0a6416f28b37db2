/*
 * Shows the settings screen: a switch whose "0"/"1" state comes from the "isOpen" argument and is
 * saved with the "editInfo" command, entries that open an about page and LxwmFra, a cache row, and
 * a logout button. Logout clears the stored uid, finishes the host screen and sends EVT_LOGOUT
 * through the event center. A storage permission request with code 1003 leads, once granted, to a
 * download-only update from updataAddress; MPermissions routes the result through
 * SettingFra$$PermissionProxy to the annotated methods.
 */
package com.dorrivik.xxfb.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 设置
 */
public class SettingFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.btn_logout)
    Button btnLogout;
    Unbinder unbinder;
    @BindView(R.id.tv_clearCache)
    TextView tvClearCache;
    @BindView(R.id.tv_messageHint)
    TextView tvMessageHint;
    @BindView(R.id.tv_aboutUs)
    TextView tvAboutUs;
    @BindView(R.id.tv_lxwm)
    TextView tvLxwm;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    /**
     * Switch state: "0" means off and any other value means on. onClick flips it before editInfo
     * sends it, and the error path of editInfo flips it back.
     */
    private String isOpen = "1";
    private String updataAddress;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {

        // getArguments must not be null here. A null isOpen keeps the layout's default icon, and
        // the next tap treats it as on and sends "0".
        isOpen = getArguments().getString("isOpen");
        if (isOpen != null) {
            if (isOpen.equals("0")) {
                ivSwitch.setImageResource(R.drawable.switch_off);
            } else {
                ivSwitch.setImageResource(R.drawable.switch_on);
            }
        }

        tvClearCache.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvLxwm.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    /**
     * 编辑信息
     */
    private void editInfo() {
        // Sends the isOpen value that was already flipped; the icon changes only after the server
        // accepts it.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "editInfo");
        map.put("uid", userId);
        map.put("isOpen", isOpen);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!isAlive()) {
                    return;
                }
                // The icon follows the value that was sent: "0" draws the off image, anything else
                // the on image.
                if (isOpen.equals("0")) {
                    ivSwitch.setImageResource(R.drawable.switch_off);
                } else {
                    ivSwitch.setImageResource(R.drawable.switch_on);
                }
            }


            @Override
            public void onError(Response response, int code, Exception e) {
                // The switch keeps the state the server holds, which the icon still shows.
                if ("0".equals(isOpen)) {
                    isOpen = "1";
                } else {
                    isOpen = "0";
                }
            }
        });

    }


    private void checkPmsLocation() {
        // Code 1003 must match the @PermissionGrant and @PermissionDenied annotations and the
        // checks in the proxy.
        MPermissions.requestPermissions(this, 1003, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        // Starts a download of the update at updataAddress, with the given title and content shown
        // in the prompt.
        AllenVersionChecker.getInstance().downloadOnly(
                UIData.create().setDownloadUrl(updataAddress)
                        .setTitle("提示").setContent("是否立即更新")
        ).executeMission(getContext());
    }

    @PermissionDenied(1003)
    public void pmsLocationError() {
        ToastUtil.show("权限被拒绝，无法使用改功能！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which calls the proxy and through it the annotated
        // method for code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // A new bundle is made for each click, and only the about-us branch fills it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_clearCache:
                ToastUtil.show("清除成功！");
                break;
            case R.id.tv_aboutUs:
                // Passed to WebFra under the "title" and "url" keys.
                bundle.putString("title", "关于我们");
                bundle.putString("url", Url.ABOUTUS);
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
            case R.id.tv_lxwm:
                ActivitySwitcher.startFragment(act, LxwmFra.class);
                break;
            case R.id.iv_switch:
                // Flipping first makes editInfo send the new state; for example, "1" becomes "0",
                // and the icon turns off once the server replies.
                if ("0".equals(isOpen)) {
                    isOpen = "1";
                } else {
                    isOpen = "0";
                }
                editInfo();
                break;

            case R.id.btn_logout:
                ToastUtil.show("退出成功");
                SharePrefUtil.saveString(mContext, "uid", "");
                act.finishSelf();
                // The event is sent after finishSelf, so other listeners still hear about the
                // logout while this screen closes.
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                break;

        }
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
