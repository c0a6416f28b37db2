/*
 * Sends feedback text to the server and closes the screen once the server reports success. Tapping
 * submit runs feedback(), which rejects empty text, then builds the request from params() plus
 * "content". layout() and params() are protected hooks, so a subclass can reuse the flow with its
 * own layout or request fields, as long as that layout still has et_content and btn_submit for the
 * binding.
 */
package com.dorrivik.xxfb.ui.fragment.system;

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
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;
import com.dorrivik.xxfb.utils.StringUtil;
import com.dorrivik.xxfb.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 意见反馈: a text sent to the server.
 */
public class FeedbackFra extends TitleFragment {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout() is called instead of a fixed id so an override decides which layout is
        // inflated.
        rootView = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
        return rootView;
    }

    private void feedback() {
        // Trimmed, so text of only spaces counts as empty and shows the toast without sending.
        String content = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        hideKeyboard();
        // The shown params() builds a new map on each call, so adding "content" here does not
        // carry over to later submits.
        Map<String, Object> map = params();
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("提交成功");
                // Closes only on success; on error the screen stays open with the text still in
                // the box.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    protected int layout() {
        return R.layout.fra_feedback;
    }

    /**
     * The command and its params, but the text.
     */
    protected Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "feedback");
        map.put("uid", userId);
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "意见反馈";
    }
}
