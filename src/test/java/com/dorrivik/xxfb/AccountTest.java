/*
 * Drives the account screens against the stub server held in server. Each test starts
 * MainActivity, switches to the fourth tab and taps its settings row, which opens a NaviActivity
 * holding LoginFra or SettingFra. signUpThenLogOut registers a new number with the code the stub
 * recorded, then logs out. logInRefusesWrongPassword checks that a wrong password leaves uid unset
 * and the right one stores the account's id. The "uid" preference, read through SharePrefUtil,
 * stands for the login state.
 */
package com.dorrivik.xxfb;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrivik.xxfb.ui.activity.MainActivity;
import com.dorrivik.xxfb.ui.activity.NaviActivity;
import com.dorrivik.xxfb.ui.fragment.login.LoginFra;
import com.dorrivik.xxfb.ui.fragment.login.RegistFra;
import com.dorrivik.xxfb.ui.fragment.system.SettingFra;
import com.dorrivik.xxfb.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.XxfbServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign up, log out, log in, and a wrong password refused. */
public class AccountTest extends AppTestBase {

    /**
     * The number used for sign-up; the stub's codes map is looked up by it.
     */
    private static final String PHONE = "13600000000";

    @Test
    public void signUpThenLogOut() {
        MainActivity main = startMain();
        // settle is called after each tab switch, before the page content is clicked or checked.
        main.mTabHost.setCurrentTab(3);
        settle();
        NaviActivity login = openFromMine(main);
        assertTrue(fragment(login) instanceof LoginFra);
        click(login.findViewById(R.id.navi_content), R.id.tv_regist);
        NaviActivity regist = next(login);
        assertTrue(fragment(regist) instanceof RegistFra);

        type(regist, R.id.et_account, PHONE);
        click(regist.findViewById(R.id.navi_content), R.id.tv_send_code);
        // The stub keeps each code it sends, keyed by phone, so the test can type it back; the
        // toast must also contain it.
        String code = server.codes.get(PHONE);
        assertNotNull(code);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(code));
        type(regist, R.id.et_code, code);
        type(regist, R.id.et_password, "654321");
        ((CheckBox) regist.findViewById(R.id.cb_check)).setChecked(true);
        click(regist.findViewById(R.id.navi_content), R.id.tv_register);

        XxfbServer.User user = userOf(PHONE);
        assertNotNull(user);
        assertEquals("654321", user.password);
        // Registering stores the new user's id as the uid preference.
        assertEquals(user.id, uid());
        assertTrue(regist.isFinishing());
        // Both the register and the login screens close after success.
        assertTrue(login.isFinishing());

        // Mine now opens the settings, whose logout clears the stored uid.
        NaviActivity setting = openFromMine(main);
        assertTrue(fragment(setting) instanceof SettingFra);
        click(setting.findViewById(R.id.navi_content), R.id.btn_logout);
        // Logout writes an empty string rather than removing the key.
        assertEquals("", uid());
        assertTrue(setting.isFinishing());
        assertTrue(shows(main.findViewById(R.id.realtabcontent), "未登录"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void logInRefusesWrongPassword() {
        MainActivity main = startMain();
        main.mTabHost.setCurrentTab(3);
        settle();
        NaviActivity login = openFromMine(main);

        type(login, R.id.et_account, "13900000000");
        type(login, R.id.et_password, "000000");
        click(login.findViewById(R.id.navi_content), R.id.btn_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No login has happened yet, so the preference was never written and the null default
        // comes back.
        assertNull(uid());
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "123456");
        click(login.findViewById(R.id.navi_content), R.id.btn_login);
        // The account 13900000000 with password 123456 must already exist among the stub server's
        // users.
        assertEquals(userOf("13900000000").id, uid());
        assertTrue(login.isFinishing());
        // Mine reloads the signed-in user's own page.
        main.mTabHost.setCurrentTab(0);
        main.mTabHost.setCurrentTab(3);
        settle();
        // The text must appear in the reloaded page for this account.
        assertTrue(shows(main.findViewById(R.id.realtabcontent), "阿木"));
    }

    /** Mine's settings row: LoginFra when nobody is signed in, SettingFra otherwise. */
    private NaviActivity openFromMine(MainActivity main) {
        // next(main) returns the NaviActivity that this click started.
        click(main.findViewById(R.id.realtabcontent), R.id.tv_setting);
        return next(main);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(NaviActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Linear search over the stub's users by account; returns null when none matches, which the
     * sign-up test asserts against.
     */
    private XxfbServer.User userOf(String account) {
        for (XxfbServer.User u : server.users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private static String uid() {
        // The null default tells a never-signed-in state apart from the empty string that logout
        // writes.
        return SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", null);
    }
}
