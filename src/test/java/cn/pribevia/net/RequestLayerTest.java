package cn.pribevia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.utils.DBSharedPreferences;
import stub.server.ApiError;
import stub.server.ApiServer;
import stub.server.Reply;

/** The request layer: RestClient and RequestCallbacks against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private final ApiServer server = Host.server();
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the recording endpoint received: its params, the user of its token, the file's name and bytes. */
    private final List<JSONObject> received = java.util.Collections.synchronizedList(new ArrayList<>());
    /**
     * Entries keep call order, and the tests rely on it: index 0 is "start" and index 1 is the
     * success, error or failure entry, so waitFor counts "end" entries to know a reply has fully
     * arrived.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void endpoints() {
        server.on("test/record", r -> {
            JSONObject got = new JSONObject();
            // lang is never put into params by the tests, so its value shows what RestClient adds
            // on its own; the first test expects "zh_cn".
            for (String k : new String[]{"name", "count", "lang"}) {
                got.put(k, r.param(k));
            }
            got.put("user", r.user() == null ? null : r.user().get("id"));
            // Recorded as name, a colon and the bytes read as UTF-8; the upload in the first test
            // gives "note.txt:图片".
            got.put("file", r.file() == null ? null : r.fileName() + ":" + new String(r.file(), StandardCharsets.UTF_8));
            received.add(got);
            return "recorded";
        });
        server.on("test/answer", r -> {
            // Comparing from the literal keeps a missing code from throwing a
            // NullPointerException; a missing code, like any code other than "1", becomes an
            // ApiError, which the server answers with that code and msg.
            if (!"1".equals(r.param("code"))) {
                throw new ApiError(r.param("code"), r.param("msg"));
            }
            return Reply.of("fine", "ok");
        });
    }

    /**
     * Returns the builder unsent, so a caller can still add a file before build() and get(),
     * post() or upload().
     */
    private RestClientBuilder request(String url, Map<?, ?> params) {
        return RestClient.builder().url(url).params(params)
                .onRequest(new IRequest() {
                    public void onRequestStart() {
                        calls.add("start");
                    }

                    public void onRequestEnd() {
                        calls.add("end");
                    }
                })
                .success(body -> calls.add("success " + body))
                .error((code, msg) -> calls.add("error " + code + " " + msg))
                .failure(() -> calls.add("failure"));
    }

    /**
     * Counts every "end" in calls, so after calls.clear() the count starts again from zero and
     * waitFor(1) means one more request has finished.
     */
    private void waitFor(int replies) {
        Host.waitUntil(() -> calls.stream().filter("end"::equals).count() == replies);
    }

    @Test
    public void getPostAndUploadSendTheirParamsLangAndTheSavedToken() throws Exception {
        // The same token is put into the server's user row and into the app's saved preferences,
        // so the server can map each request to this user.
        JSONObject user = server.table("user").getJSONObject(0);
        user.put("token", "token-of-reader");
        DBSharedPreferences.getPreferences().saveResultString("token", "token-of-reader");
        HashMap<Object, Object> params = new HashMap<>();
        params.put("name", "格桑");
        // Sent as an Integer but compared below as the text "3", because the endpoint reads every
        // param as a string.
        params.put("count", 3);

        request("test/record", params).build().get();
        waitFor(1);
        request("test/record", params).build().post();
        waitFor(2);
        File file = new File(app.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "图片".getBytes(StandardCharsets.UTF_8));
        // Empty params, yet the upload is still expected to carry the saved token, as the user
        // check after the loop shows.
        request("test/record", new HashMap<String, Object>()).file(file).build().upload();
        waitFor(3);

        assertEquals(3, received.size());
        // The get and the post must arrive identically, with no file.
        for (int i = 0; i < 2; i++) {
            JSONObject got = received.get(i);
            assertEquals("格桑", got.get("name"));
            assertEquals("3", got.get("count"));
            assertEquals("zh_cn", got.get("lang"));
            assertEquals(user.get("id"), got.get("user"));
            assertNull(got.get("file"));
        }
        assertEquals("note.txt:图片", received.get(2).get("file"));
        assertEquals(user.get("id"), received.get(2).get("user"));
        assertEquals(3, calls.stream().filter("start"::equals).count());
        assertEquals(3, calls.stream().filter(c -> c.startsWith("success ") && c.contains("recorded")).count());
        // Clears the token that was written into the server's user row at the start.
        user.put("token", "");
    }

    @Test
    public void repliesOfCodeOneReachSuccessOtherCodesErrorAndNoReplyFailure() {
        // The map is reused and changed in place for each later request in this test.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", "1");
        request("test/answer", params).build().get();
        waitFor(1);
        assertTrue(calls.get(1), calls.get(1).startsWith("success ") && calls.get(1).contains("\"msg\":\"fine\""));

        calls.clear();
        params.put("code", "0");
        params.put("msg", "数量不足");
        request("test/answer", params).build().post();
        waitFor(1);
        // The error callback gets the envelope's code and msg, and the toast shows that msg.
        assertEquals("error 0 数量不足", calls.get(1));
        assertEquals("数量不足", ShadowToast.getTextOfLatestToast());

        // WeChat's answers go to its host (wx.host here) and reach success as they are, whatever their code
        calls.clear();
        request("https://api.weixin.qq.com/test/answer", params).build().get();
        waitFor(1);
        // The body starts with code "0" because params still hold code "0", yet it reaches success
        // instead of error.
        assertTrue(calls.get(1), calls.get(1).startsWith("success {\"code\":\"0\""));

        String requestErr = app.getString(R.string.request_err);
        calls.clear();
        // No endpoint matches, so the server answers 404 in plain text: the error callback gets
        // 404 and the toast is the generic request_err text.
        request("api/no/such/path", params).build().get();
        waitFor(1);
        assertTrue(calls.get(1), calls.get(1).startsWith("error 404"));
        assertEquals(requestErr, ShadowToast.getTextOfLatestToast());

        calls.clear();
        // The previous request showed the same request_err text, so the toast is reset to prove
        // this request shows it again.
        ShadowToast.reset();
        // Nothing listens on port 1 of the loopback address, so no HTTP reply exists and only the
        // failure callback runs.
        request("http://127.0.0.1:1/closed", params).build().get();
        waitFor(1);
        assertEquals("failure", calls.get(1));
        assertEquals(requestErr, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyOf401LogsOutAndOpensLoginOverAFreshMain() {
        DBSharedPreferences prefs = DBSharedPreferences.getPreferences();
        prefs.saveResultBoolean("is_first", false);
        Host.launch();
        Host.advance(3000);
        Activity main = Host.next();
        // A logged-in state whose token is in no user row, so api/User/profile rejects it.
        prefs.saveResultBoolean("IS_LOGIN", true);
        prefs.saveResultString("uid", "1");
        prefs.saveResultString("token", "token-the-server-no-longer-knows");

        request("api/User/profile", new HashMap<>()).build().get();
        waitFor(1);

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The logout is handled inside the request layer: neither success nor error reaches the
        // caller.
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("success") || c.startsWith("error")));
        // The defaults (true, null) differ from the expected values, so these checks prove the
        // values were written rather than simply absent.
        assertFalse(prefs.getResultBoolean("IS_LOGIN", true));
        assertEquals("", prefs.getResultString("token", null));
        assertEquals("", prefs.getResultString("uid", null));
        assertTrue(main.isFinishing());
        // the last one asked for comes first: LoginActivity over a fresh MainActivity
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After LoginActivity, the next started activity must be a new MainActivity, not the
        // finishing one.
        assertTrue(Host.next() instanceof MainActivity);
    }
}
