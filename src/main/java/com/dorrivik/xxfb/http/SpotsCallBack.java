/*
 * Wraps a request callback in a modal progress dialog: onBeforeRequest opens it, and onFailure or
 * onResponse close it. The failure path also shows a network-error toast, and subclasses still
 * supply the result handling that BaseCallback asks for.
 */
package com.dorrivik.xxfb.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorrivik.xxfb.utils.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows a loading dialog while its request runs.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private final Context mContext;
    private ProgressDialog mDialog;

    public SpotsCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onBeforeRequest(Request request) {
        // No dialog opens for a non-Activity context or a finishing activity, because the dialog
        // needs a live Activity window; mDialog then stays null and dismiss does nothing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismiss();
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(Response response) {
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
