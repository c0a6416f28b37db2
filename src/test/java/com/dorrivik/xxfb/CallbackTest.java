/*
 * Sends requests straight through OkHttpHelper with a SpotsCallBack and records which of its
 * callbacks ran. It checks that the loading dialog shows while a request runs and is gone once it
 * settles. One test gets a parsed home bean and then a refused login; the other stops the server
 * so that the call fails.
 */
package com.dorrivik.xxfb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dorrivik.xxfb.bean.ResultBean;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.http.SpotsCallBack;
import com.dorrivik.xxfb.http.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The callback layer: success, refusal and failure reach the right method, with the loading dialog around them. */
public class CallbackTest extends AppTestBase {

    /**
     * Names of the callbacks in the order they ran; a test clears it between posts.
     */
    private final List<String> calls = new ArrayList<>();
    private ResultBean bean;

    /** Posts as the screens do and returns the loading dialog, checked to show while the request runs. */
    private Dialog post(Activity act, String... kv) {
        Map<String, Object> params = new HashMap<>();
        // Pairs up key and value arguments; an odd last key has no value and is dropped, so five
        // arguments give two params.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        OkHttpHelper.getInstance().post_json(act, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(act) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Records a different name when not on the main looper, so asserting exactly
                // "success" also proves which thread delivered it.
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? "success" : "success off main");
                bean = resultBean;
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                calls.add("error");
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Keeps the layer's own failure handling, whose toast serverDownGivesFailure
                // checks.
                super.onFailure(request, e);
                calls.add("failure");
            }
        });
        // The dialog must already show right after post_json returns, before settle lets the
        // request finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        settle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void successGivesTheParsedBeanAndRefusalOnlyItsNote() {
        Activity main = startMain();
        post(main, "cmd", "getHomeData", "uid", signIn("13800000000"));
        assertEquals(Arrays.asList("success"), calls);
        assertEquals(3, bean.getBannerList().size());
        // Banner icons come back as full URLs under the server's files path.
        assertTrue(bean.getBannerList().get(0).getIcon().startsWith(server.getUrl() + "/files/"));
        assertEquals(6, bean.getClassifyList().size());
        assertEquals(server.ties.size(), bean.getRecommendList().size());
        // The recommend list holds every post, with the newest by pushTime first.
        XxfbServer.Tie newest = server.ties.values().stream().max(Comparator.comparingLong(t -> t.pushTime)).get();
        assertEquals(newest.title, bean.getRecommendList().get(0).getTitle());

        calls.clear();
        // A wrong password: the callback gets onError only, and the server's note appears as a
        // toast.
        post(main, "cmd", "login", "account", "13800000000", "password", "000000");
        assertEquals(Arrays.asList("error"), calls);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownGivesFailure() {
        Activity main = startMain();
        // With the server stopped, the connection fails and onFailure runs instead of onError.
        XxfbServer.stop();
        post(main, "cmd", "getHomeData");
        assertEquals(Arrays.asList("failure"), calls);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
