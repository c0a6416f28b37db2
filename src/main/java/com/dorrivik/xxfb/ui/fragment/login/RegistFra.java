/*
 * Sign-up screen. The send-code link posts a "sendCode" command for the entered phone number and
 * shows the server's note. The register link checks the number, the code, the password and the
 * agreement box in that order and posts a "regist" command. On success it saves the uid, closes
 * the screen and broadcasts EVT_LOGIN, just as a login does. The agreement link opens WebFra on
 * the agreement page, and one onClick switch handles all three links.
 */
package com.dorrivik.xxfb.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 注册
 */
public class RegistFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_password)
    EditText etPassword;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_regist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvSendCode.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // Only the number is required. It is trimmed, so a number typed with spaces around it is
        // sent without them.
        String account = etAccount.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "sendCode");
        map.put("account", account);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The server's stand-in for the SMS says the code in resultNote.
                ToastUtil.show(bean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Stops at the first check that fails. For example, with a number entered, an empty code and
     * the box unchecked, only the code prompt shows and nothing is sent.
     */
    private void regist() {
        String account = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (!cbCheck.isChecked()) {
            ToastUtil.show("请先同意用户协议");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "regist");
        map.put("account", account);
        map.put("code", code);
        map.put("password", password);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("注册成功");
                // Writing "uid" logs the new user in for the rest of the app, because MainActivity
                // reads this key.
                SharePrefUtil.saveString(mContext, "uid", bean.getUid());
                act.finishSelf();
                // A LoginFra that opened this screen receives this event and closes too, so the
                // user lands back where the login began.
                eventCenter.sendType(EventCenter.EventType.EVT_LOGIN);
            }

            // An error response gets no extra handling here.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_agree:
                // WebFra reads these two keys: "title" for the title bar and "url" for the page.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.AGREEMENT);
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
            case R.id.tv_register:
                // The keyboard is hidden before any check runs.
                hideKeyboard();
                regist();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views after the base teardown.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "注册";
    }
}
