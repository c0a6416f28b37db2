/*
 * Checks the stub server's state rules by posting commands to its /api endpoint over HTTP and
 * reading the JSON replies. Each call builds a flat JSON object from alternating key and value
 * strings. Toggle commands (like, collect, follow) must flip a per-user flag and its count, and a
 * second call must flip them back. Commenting must raise counts, lists must be paged by ten, and
 * refused commands must answer result "0" with a reason and leave the server's in-memory maps
 * untouched. The tests read those maps (ties, users, comments, codes) directly to check the
 * replies.
 */
package com.dorrivik.xxfb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The replacement server's state rules, over HTTP as the app posts them. */
public class ServerRulesTest extends AppTestBase {

    /**
     * One client serves every call in a test; JUnit builds a fresh test instance for each test
     * method.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Reads kv as key, value pairs; a trailing key with no value is dropped by the loop bound, so
     * ("cmd", "login", "account") sends only cmd=login.
     */
    private JsonObject api(String... kv) throws Exception {
        JsonObject p = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Every value goes out as a JSON string, so numbers such as ids and pages are sent as
            // "3", not 3.
            p.addProperty(kv[i], kv[i + 1]);
        }
        // The body is declared UTF-8 so Chinese titles and comments reach the server intact.
        Request request = new Request.Builder().url(server.getUrl() + "/api")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), p.toString())).build();
        // try-with-resources closes the response after its body is read once. A reply that is not
        // a JSON object makes getAsJsonObject throw and fails the test.
        try (Response response = client.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static String s(JsonObject o, String key) {
        // A missing key yields null from get, so the call throws instead of returning a default.
        return o.get(key).getAsString();
    }

    /**
     * A refusal is result "0" plus the exact note the app would show.
     */
    private void refused(JsonObject reply, String note) {
        assertEquals("0", s(reply, "result"));
        assertEquals(note, s(reply, "resultNote"));
    }

    @Test
    public void togglesFlipFlagsAndCountsBack() throws Exception {
        // Each row holds the toggle command, the detail command that reports on it, the item id
        // and the flag field in the detail reply; uid 3 is used throughout.
        String[][] detail = {{"doZan", "getTieDetail", "3", "isZan"}, {"collectTie", "getTieDetail", "3", "isCollect"},
                {"collectGoods", "getGoodsDetail", "1", "isCollect"}, {"collectDisplay", "getDisplayDetail", "1", "isCollect"}};
        for (String[] d : detail) {
            // The command name is the assertion message, so a failure shows which toggle broke.
            // Each row checks flag 0, then a toggle answering "1", then flag 1, then a second
            // toggle and flag 0 again.
            assertEquals(d[0], "0", s(api("cmd", d[1], "id", d[2], "uid", "3"), d[3]));
            assertEquals("1", s(api("cmd", d[0], "id", d[2], "uid", "3"), "result"));
            assertEquals(d[0], "1", s(api("cmd", d[1], "id", d[2], "uid", "3"), d[3]));
            api("cmd", d[0], "id", d[2], "uid", "3");
            assertEquals(d[0], "0", s(api("cmd", d[1], "id", d[2], "uid", "3"), d[3]));
        }
        // zanNum is read without a uid. One like from uid 3 gives 1 and the second toggle takes it
        // back to 0, which relies on the loop above leaving tie 3 unliked.
        api("cmd", "doZan", "id", "3", "uid", "3");
        assertEquals("1", s(api("cmd", "getTieDetail", "id", "3"), "zanNum"));
        api("cmd", "doZan", "id", "3", "uid", "3");
        assertEquals("0", s(api("cmd", "getTieDetail", "id", "3"), "zanNum"));

        // uid 3 follows user 1 (whom user 2 already follows), then stops
        api("cmd", "attentFriend", "uid", "3", "buid", "1");
        // With buid the reply describes user buid as seen by uid (isAttent, buid's fansNum).
        // Without buid, attentNum is uid's own follow count.
        JsonObject home = api("cmd", "getUserHome", "uid", "3", "buid", "1");
        assertEquals("1", s(home, "isAttent"));
        assertEquals("2", s(home, "fansNum"));
        assertEquals("1", s(api("cmd", "getUserHome", "uid", "3"), "attentNum"));
        api("cmd", "attentFriend", "uid", "3", "buid", "1");
        home = api("cmd", "getUserHome", "uid", "3", "buid", "1");
        assertEquals("0", s(home, "isAttent"));
        assertEquals("1", s(home, "fansNum"));
        assertEquals("0", s(api("cmd", "getUserHome", "uid", "3"), "attentNum"));
    }

    @Test
    public void commentRaisesCountsAndShowsInMyComments() throws Exception {
        // Tie 3 starts with no comments, so one comment must show as 1 in both the comment list
        // and the detail.
        assertEquals("0", s(api("cmd", "getTieComment", "id", "3"), "allNum"));
        assertEquals("1", s(api("cmd", "commentTie", "id", "3", "uid", "2", "content", "已收到"), "result"));
        assertEquals("1", s(api("cmd", "getTieComment", "id", "3"), "allNum"));
        assertEquals("1", s(api("cmd", "getTieDetail", "id", "3"), "commentNum"));
        // The first entry of uid 2's comments carries the commented tie's id "3" and the text just
        // posted.
        JsonObject mine = api("cmd", "getMyComment", "uid", "2").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("3", s(mine, "id"));
        assertEquals("已收到", s(mine, "content"));
    }

    @Test
    public void listsArePagedByTen() throws Exception {
        // Eleven new posts on top of the seeded ties make more than ten in total. An empty
        // category id lists ties of every category, which the set comparison below confirms.
        for (int i = 0; i < 11; i++) {
            assertEquals("1", s(api("cmd", "pushTie", "uid", "1", "title", "帖" + i), "result"));
        }
        JsonObject one = api("cmd", "getClassifyTieList", "id", "", "page", "1");
        JsonObject two = api("cmd", "getClassifyTieList", "id", "", "page", "2");
        assertEquals("2", s(one, "totalPage"));
        assertEquals(10, one.getAsJsonArray("dataList").size());
        // Page two holds whatever is left after the first ten, e.g. 14 ties give 10 and then 4.
        assertEquals(server.ties.size() - 10, two.getAsJsonArray("dataList").size());
        // The page sizes add up to the total, so if the id set equals the server's key set, no tie
        // is missing or shown twice.
        Set<String> ids = new HashSet<>();
        for (JsonArray a : new JsonArray[]{one.getAsJsonArray("dataList"), two.getAsJsonArray("dataList")}) {
            for (JsonElement e : a) {
                ids.add(s(e.getAsJsonObject(), "id"));
            }
        }
        assertEquals(server.ties.keySet(), ids);
    }

    @Test
    public void refusalsSayWhyAndChangeNothing() throws Exception {
        // A wrong password is refused; the right one for this account returns uid "1".
        refused(api("cmd", "login", "account", "13800000000", "password", "654321"), "账号或密码错误");
        assertEquals("1", s(api("cmd", "login", "account", "13800000000", "password", "123456"), "uid"));

        // sendCode keeps the code in server.codes, where the test reads it instead of receiving an
        // SMS.
        api("cmd", "sendCode", "account", "13800000000");
        refused(api("cmd", "regist", "account", "13800000000", "code", server.codes.get("13800000000"),
                "password", "1"), "该账号已注册");
        api("cmd", "sendCode", "account", "13600000000");
        String code = server.codes.get("13600000000");
        // The wrong code always differs from the real one: "000000", unless that is the real one,
        // then "111111".
        refused(api("cmd", "regist", "account", "13600000000", "code", code.equals("000000") ? "111111" : "000000",
                "password", "1"), "验证码错误");
        // Neither refused registration added a user, so the successful one gets uid "4", next
        // after the three seeded users.
        assertEquals(3, server.users.size());
        assertEquals("4", s(api("cmd", "regist", "account", "13600000000", "code", code, "password", "1"), "uid"));

        // Sizes are taken before three refusals: no uid, an empty uid and an unknown uid 9 must
        // all ask for login and change nothing.
        int comments = server.comments.size(), ties = server.ties.size();
        refused(api("cmd", "commentTie", "id", "3", "content", "无名"), "请先登录");
        refused(api("cmd", "collectTie", "id", "3", "uid", ""), "请先登录");
        refused(api("cmd", "pushTie", "uid", "9", "title", "x"), "请先登录");
        assertEquals(comments, server.comments.size());
        assertEquals(ties, server.ties.size());
        assertTrue(server.ties.get("3").collects.isEmpty());
    }
}
