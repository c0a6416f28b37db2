package com.dorrivik.xxfb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.xxfb.biz.EventCenter;
import com.dorrivik.xxfb.http.OkHttpHelper;
import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.utils.SharePrefUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubserver.XxfbServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts (MainActivity, then each screen in a NaviActivity) against the
 * replacement server on loopback, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected XxfbServer server;

    @Before
    public void startServer() throws Exception {
        String url = System.getProperty("xxfb.server");
        if (url == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + socket.getLocalPort();
            }
            System.setProperty("xxfb.server", url);
        }
        server = XxfbServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // The app's singletons outlive a test: screens of earlier tests must not get its events.
        Field listeners = EventCenter.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(GlobalBeans.getSelf().getEventCenter())).clear();
    }

    @After
    public void stopServer() {
        XxfbServer.stop();
    }

    /** Runs the main looper until no request is in flight and nothing is queued. */
    protected void settle() {
        waitFor(() -> running() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Answers the app's next request with HTTP 500, as a server in trouble would; later ones go through. */
    protected void failNextRequest() throws Exception {
        Field field = OkHttpHelper.class.getDeclaredField("mClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttpHelper.getInstance());
        field.set(OkHttpHelper.getInstance(), client.newBuilder().addInterceptor(chain -> {
            try {
                field.set(OkHttpHelper.getInstance(), client);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            synchronized (server) {
                // waits, as the server's answers do, while whileServerWaits runs
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500)
                    .message("error").body(ResponseBody.create(null, "")).build();
        }).build());
    }

    /** Runs the steps while the server holds back its answers, then lets them come. */
    protected void whileServerWaits(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
        settle();
    }

    /** Opens the screen of the intent and leaves it before the server answers what it asked. */
    protected void openAndLeave(Intent intent) {
        whileServerWaits(() -> leave(Robolectric.buildActivity(NaviActivity.class, intent).setup().get()));
    }

    /** Leaves the screen as the back key does. */
    protected static void leave(Activity act) {
        act.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(act);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(act);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(act);
    }

    /** Scrolls a list, laid out short, to its end, as a finger would, so that it asks for its next page. */
    protected void loadMore(RecyclerView list) {
        settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    /** A load-more that fails, then another: the list shows row, of the page that failed. */
    protected void failedPageComesBack(RecyclerView list, String row) throws Exception {
        failNextRequest();
        loadMore(list);
        loadMore(list);
        assertTrue(row, shows(TieTestBase.tall(list), row));
    }

    private static int running() throws Exception {
        Field field = OkHttpHelper.class.getDeclaredField("mClient");
        field.setAccessible(true);
        return ((OkHttpClient) field.get(OkHttpHelper.getInstance())).dispatcher().runningCallsCount();
    }

    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Opens the screen that the given activity started last, as Android would. */
    protected NaviActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        NaviActivity act = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        settle();
        return act;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(NaviActivity act) {
        return (T) act.getSupportFragmentManager().findFragmentById(R.id.navi_content);
    }

    /** Signs in as the seeded user of that account, storing the uid as LoginFra does. */
    protected String signIn(String account) {
        for (XxfbServer.User user : server.users.values()) {
            if (user.account.equals(account)) {
                SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", user.id);
                return user.id;
            }
        }
        throw new AssertionError("no seeded user " + account);
    }

    protected void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Types the address into the picker that the view opens, confirms, and hands the result back. */
    protected void pickAddress(NaviActivity act, int id, String address) {
        click(act.getWindow().getDecorView(), id);
        ShadowActivity.IntentForResult where = shadowOf(act).getNextStartedActivityForResult();
        NaviActivity picker = Robolectric.buildActivity(NaviActivity.class, where.intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_address)).setText(address);
        click(picker.getWindow().getDecorView(), R.id.btn_confirm);
        assertTrue(picker.isFinishing());
        shadowOf(act).receiveResult(where.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A finger dragged down by dy px from near the top of view, in eight moves, then lifted. */
    protected void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
        settle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True when some TextView under root shows exactly this text or contains it. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
