/*
 * Base fragment for the app's screens, holding the host NaviActivity, shared helpers and the
 * signed-in user's stored values. onAttach records the activity, reads user id, city and
 * coordinates from shared preferences and initialises dialogs; onViewCreated registers for login
 * and logout events, which onDestroy unregisters. onEvent re-reads the user id on either event
 * and, on logout, finishes any host that is not MainActivity. Subclasses override the title hooks
 * and use isAlive to decide whether asynchronous results may still touch the views.
 */
package com.dorrivik.xxfb.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.hss01248.dialog.StyledDialog;
import com.dorrivik.xxfb.GlobalBeans;
import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.utils.KeyboardUtil;
import com.dorrivik.xxfb.utils.ScreenUtil;
import com.dorrivik.xxfb.utils.SharePrefUtil;

public abstract class TitleFragment extends Fragment  implements EventCenter.EventListener {

    protected View rootView;
    protected final GlobalBeans beans = GlobalBeans.getSelf();
    /**
     * Evaluated once when the fragment object is constructed, before onAttach has run.
     */
    protected int screenWidth = ScreenUtil.getScreenWidth(getContext());
    protected NaviActivity act;
    public OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    /**
     * Event hub taken from the shared GlobalBeans instance, so registrations are global to the
     * app.
     */
    public EventCenter eventCenter = beans.getEventCenter();
    public String userId;
    public String cityId;
    public String lat;
    public String lng;
    public ImmersionBar mImmersionBar;

    public Context mContext;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in this setup is caught and ignored; steps after a failing one are then
        // skipped.
        try {
            mContext = act;
            StyledDialog.init(mContext);
            eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
            eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
            act.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {}
    }

    /**
     * 获取标题栏左边按钮的图片id
     */
    public int getTitleId() {
        // Default of 0 for subclasses that do not supply a left-button image.
        return 0;
    }

    /**
     * 判断是否需要隐藏左边的返回按钮
     */
    public boolean hideLeftArrow(){
        return false;
    }

    /**
     * 获取标题栏的标题文字
     */
    public String getTitleName(){
        return null;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity already supplied through setActivity takes precedence over the one passed
        // here.
        if (act==null){
            act = (NaviActivity) activity;
        }
        mContext = act;
        userId = SharePrefUtil.getString(mContext, "uid", null);
        // Each read falls back to its default when nothing is stored; userId falls back to null.
        cityId = SharePrefUtil.getString(getContext(), "开封市", "开封市");
        lat = SharePrefUtil.getString(getContext(),"lat","39.91095");
        lng = SharePrefUtil.getString(getContext(),"lng","116.403981");

        StyledDialog.init(mContext);
    }

    @Override
    public void onDetach() {
        // Clearing act makes isAlive return false from here on.
        act = null;
        super.onDetach();
    }

    public void setActivity(NaviActivity act) {
        this.act = act;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult","onActivityResult");
    }

    /**
     * True only while attached to a host that is not finishing; callbacks check it before touching
     * views.
     */
    protected boolean isAlive(){
        return act != null && !isDetached() && !act.isFinishing();
    }

    protected void hideKeyboard(){
        KeyboardUtil.hideKeyboard(act);
    }

    ProgressDialog dialog;

    /**
     * The first call creates and shows the dialog; later calls reuse it, updating title and
     * message and showing it again.
     */
    protected void showProgressDialog(String title, String message) {
        if (dialog == null)
            dialog = ProgressDialog.show(act, title, message);
        else {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in onViewCreated.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_LOGIN:
                // Re-read so later requests carry the newly stored user id.
                userId = SharePrefUtil.getString(mContext, "uid", null);
                break;
            case EVT_LOGOUT:
                // Screens close; the main screen stays, its tabs showing the signed-out state.
                if (!(act instanceof MainActivity)) {
                    act.finish();
                }
                // Re-read after logout; yields null if the stored id was removed.
                userId = SharePrefUtil.getString(mContext, "uid", null);
                break;

        }
    }


}
