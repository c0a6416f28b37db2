/*
 * Login screen. The login button checks the trimmed account and password and posts them as a
 * "login" command. On success it stores the returned uid under "uid", closes its activity and
 * broadcasts EVT_LOGIN. The sign-up link opens RegistFra in a new screen, and this fragment
 * listens for EVT_LOGIN so that a completed sign-up closes it as well. SpotsCallBack shows the
 * request's progress and any network failure.
 */
package com.dorrivik.xxfb.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 登录
 */
public class LoginFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        btnLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
    }

    /**
     * The account is checked before the password, so when both are empty only the account prompt
     * shows. Input made only of spaces trims to empty and counts as missing.
     */
    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入账号");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "login");
        map.put("account", account);
        map.put("password", password);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("登录成功");
                // mContext here is the fragment's own field, because SpotsCallBack's field is
                // private. The "uid" key is the one MainActivity checks before publishing.
                SharePrefUtil.saveString(mContext, "uid", bean.getUid());
                // The activity is told to finish before the event goes out, so listeners learn of
                // the login after this screen has started closing.
                act.finishSelf();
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
            case R.id.btn_login:
                // The keyboard is hidden before validation, so it also closes when a prompt toast
                // appears.
                hideKeyboard();
                login();
                break;
            case R.id.tv_regist:
                ActivitySwitcher.startFragment(act, RegistFra.class);
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // A sign-up in RegistFra also logs in, so this screen closes with it.
        if (event.type == EventCenter.EventType.EVT_LOGIN && isAlive()) {
            act.finishSelf();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null. The next onCreateView binds them afresh, and a second
        // unbind without a bind in between throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "登录";
    }
}
