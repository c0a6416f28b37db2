/*
 * Edits the user's signature. The editor is pre-filled from the "qm" argument, and Save posts the
 * "editInfo" command with the uid and the trimmed text. On success it shows a toast, finishes the
 * host activity and sends EVT_EDITINFO so subscribed screens can reload. Empty input is rejected
 * with a toast before any request is made.
 */
package com.dorrivik.xxfb.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 签名
 */
public class UserChangeQm extends TitleFragment {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_save)
    Button btnSave;
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "修改签名";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_qm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The current signature from the "qm" argument is the starting text.
        etContent.setText(getArguments().getString("qm"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editUserMessage();
            }
        });
    }

    private void editUserMessage() {
        // The text is trimmed, so input made only of spaces counts as empty and is refused.
        String s = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(s)) {
            ToastUtil.show("请输入签名内容");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);

        if (!StringUtil.isEmpty(etContent.getText().toString().trim())) {
            map.put("signature", s);
        }
        // Only uid, signature and the command are sent, so only the signature is changed by this
        // request.
        map.put("cmd", "editInfo");
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The toast, the finish and the event run in that order, all after the server
                // replied.
                ToastUtil.show("修改成功！");
                act.finishSelf();
                // Subscribers to EVT_EDITINFO are told that the profile changed.
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
            }

            // On failure nothing changes: the screen stays open with the typed text, so Save can
            // be pressed again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound etContent and btnSave fields.
        unbinder.unbind();
    }
}
