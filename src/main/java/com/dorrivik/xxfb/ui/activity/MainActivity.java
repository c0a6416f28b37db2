/*
 * Builds the app's main screen: a FragmentTabHost that shows four tab fragments in the
 * realtabcontent container, a custom row of tab labels that switches between them, and a publish
 * button. Publishing first reads the saved "uid" preference. Without one it opens the login
 * screen; otherwise it offers a choice between the two publish screens, PushTieFra and PushDtFra,
 * and opens the chosen one through ActivitySwitcher. currentFragment is overridden so that
 * NaviActivity hands activity results to whichever tab is showing.
 */
package com.dorrivik.xxfb.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.biz.ActivitySwitcher;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.main.HomeFra;
import com.dorrivik.xxfb.ui.fragment.main.MineFra;
import com.dorrivik.xxfb.ui.fragment.main.ShoppingFra;
import com.dorrivik.xxfb.ui.fragment.main.ShowFra;
import com.dorrivik.xxfb.ui.fragment.square.PushDtFra;
import com.dorrivik.xxfb.ui.fragment.tie.PushTieFra;
import com.dorrivik.xxfb.utils.SharePrefUtil;
import com.dorrivik.xxfb.utils.StringUtil;

/**
 * The launcher: the four main tabs, and the publish button.
 */
public class MainActivity extends NaviActivity {

    public FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must run before addTab, because it ties the host to this activity's fragment
        // manager and to the container that holds the visible tab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("首页"), HomeFra.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("show").setIndicator("展示"), ShowFra.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("shopping").setIndicator("商城"), ShoppingFra.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("mine").setIndicator("我的"), MineFra.class, null);
        // The tab bar: each label switches to its tab.
        ViewGroup tabs = findViewById(R.id.ll_tabs);
        // Child i of ll_tabs selects tab i, so the order of the labels in the layout must match
        // the addTab order above.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied into a final local so that each listener keeps its own index instead of
            // sharing the loop variable.
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabHost.setCurrentTab(index);
                }
            });
        }
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // An empty or missing "uid" means nobody is logged in; LoginFra and RegistFra write this
        // same key on success.
        if (StringUtil.isEmpty(SharePrefUtil.getString(this, "uid", null))) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"发布帖子", "发布动态"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in the items array: 0 opens PushTieFra and 1 opens
                        // PushDtFra.
                        ActivitySwitcher.startFragment(MainActivity.this, which == 0 ? PushTieFra.class : PushDtFra.class);
                    }
                }).show();
    }

    @Override
    protected Fragment currentFragment() {
        // The fragment in realtabcontent is the tab currently shown, so results go to it rather
        // than to the hosted-fragment field, which NaviActivity fills only from its intent.
        return getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }
}
