/*
 * Checks the screens reached from the Mine tab (tab 3). The settings switch must show and write
 * user 1's isOpen flag. About us and platform rules open WebFra on the Url constants, and the stub
 * server serves those pages. The contact screen leads to help and to feedback, whose submission
 * lands in server.feedbacks. Each screen is a NaviActivity taken with next() from the one that
 * started it. Leaving while a request is still pending must not break the app, and leaving with a
 * help request that fails must not either.
 */
package com.dorrivik.xxfb;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrivik.xxfb.http.Url;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.WebFra;
import com.dorrivik.xxfb.ui.fragment.system.FeedbackFra;
import com.dorrivik.xxfb.ui.fragment.system.KeFuFra;
import com.dorrivik.xxfb.ui.fragment.system.LxwmFra;
import com.dorrivik.xxfb.ui.fragment.system.SettingFra;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (open switch, about us), contact, help, feedback, web pages. */
public class SystemTest extends AppTestBase {

    @Test
    public void settingSwitchKeptAndAboutUsOpens() throws Exception {
        signIn("13800000000");
        // The signed-in account is user 1; setting its flag to "0" makes the switch start off.
        server.users.get("1").isOpen = "0";
        NaviActivity setting = openSetting();
        ImageView sw = setting.findViewById(R.id.iv_switch);
        assertEquals(R.drawable.switch_off, shadowOf(sw.getDrawable()).getCreatedFromResId());

        // Each click writes the flipped flag to the server, and the icon follows: off to on, then
        // back to off.
        click(setting.findViewById(R.id.navi_content), R.id.iv_switch);
        assertEquals("1", server.users.get("1").isOpen);
        assertEquals(R.drawable.switch_on, shadowOf(sw.getDrawable()).getCreatedFromResId());
        click(setting.findViewById(R.id.navi_content), R.id.iv_switch);
        assertEquals("0", server.users.get("1").isOpen);
        assertEquals(R.drawable.switch_off, shadowOf(sw.getDrawable()).getCreatedFromResId());

        click(setting.findViewById(R.id.navi_content), R.id.tv_aboutUs);
        NaviActivity web = next(setting);
        assertTrue(fragment(web) instanceof WebFra);
        assertEquals("关于我们", web.titleTv.getText().toString());
        assertEquals(Url.ABOUTUS, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // page() fetches the same address directly to check that the server serves it.
        assertTrue(page(Url.ABOUTUS).contains("关于我们"));
        click(web.getWindow().getDecorView(), R.id.tv_navi_back);
        assertTrue(web.isFinishing());

        // Leaving before the server answers the switch is safe.
        whileServerWaits(() -> {
            setting.findViewById(R.id.iv_switch).performClick();
            leave(setting);
        });
        // The request sent just before leaving still reached the server: the flag went from "0" to
        // "1".
        assertEquals("1", server.users.get("1").isOpen);
    }

    @Test
    public void contactHelpAndFeedback() throws Exception {
        signIn("13800000000");
        NaviActivity setting = openSetting();
        click(setting.findViewById(R.id.navi_content), R.id.tv_lxwm);
        NaviActivity lxwm = next(setting);
        assertTrue(fragment(lxwm) instanceof LxwmFra);

        click(lxwm.findViewById(R.id.navi_content), R.id.tv_help);
        NaviActivity kefu = next(lxwm);
        assertTrue(fragment(kefu) instanceof KeFuFra);
        View content = kefu.findViewById(R.id.navi_content);
        // The phone number and help questions come from the server's help reply.
        assertEquals("0371-0000-0000", text(content, R.id.tv_phone));
        assertTrue(shows(content, "如何发布帖子？"));

        click(lxwm.findViewById(R.id.navi_content), R.id.tv_feedback);
        NaviActivity feedback = next(lxwm);
        assertTrue(fragment(feedback) instanceof FeedbackFra);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.navi_content), R.id.btn_submit);
        assertEquals(1, server.feedbacks.size());
        // The feedback is stored with the signed-in uid "1" and the typed text, and the screen
        // finishes after submitting.
        assertEquals("1", server.feedbacks.get(0).get("uid"));
        assertEquals("希望增加夜间模式", server.feedbacks.get(0).get("content"));
        assertTrue(feedback.isFinishing());

        // Leaving help before its list comes, or fails, is safe.
        click(lxwm.findViewById(R.id.navi_content), R.id.tv_help);
        // The intent is taken once and opened twice: first a normal visit, then one whose request
        // fails.
        Intent help = shadowOf(lxwm).getNextStartedActivity();
        openAndLeave(help);
        failNextRequest();
        openAndLeave(help);
    }

    @Test
    public void platformRulesPageFromMine() throws Exception {
        MainActivity main = startMain();
        // Mine's rules row opens without signing in.
        main.mTabHost.setCurrentTab(3);
        settle();
        click(main.findViewById(R.id.realtabcontent), R.id.tv_rule);
        NaviActivity web = next(main);
        assertTrue(fragment(web) instanceof WebFra);
        assertEquals("平台规则", web.titleTv.getText().toString());
        assertEquals(Url.PTGZ, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(Url.PTGZ).contains("请遵守法律法规"));
    }

    /** Mine's settings row, signed in: SettingFra with the server's open flag. */
    private NaviActivity openSetting() {
        // Starts MainActivity and switches to tab 3 before clicking the settings row; the caller
        // must sign in first for the settings screen to show that user's flag.
        MainActivity main = startMain();
        main.mTabHost.setCurrentTab(3);
        settle();
        click(main.findViewById(R.id.realtabcontent), R.id.tv_setting);
        NaviActivity setting = next(main);
        assertTrue(fragment(setting) instanceof SettingFra);
        return setting;
    }

    /** What the server serves at that address, as the web view would fetch it. */
    private static String page(String url) throws Exception {
        // A plain java.net.URL stream is read whole and decoded as UTF-8, so Chinese text in the
        // page can be matched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
