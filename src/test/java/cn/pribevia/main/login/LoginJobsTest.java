/*
 * Robolectric tests that drive the login screens the way a user would, by typing, tapping and
 * waiting on Host's scheduler. Each test then checks three things: the screen, the server's user
 * table and the preferences the app saves the login state to. `open` touches the server and binds
 * services before it starts a screen, and `main` goes through the launcher instead. `code` asks
 * for an SMS code and reads it back from the server's `smsCodes` map, keyed as "mobile/event".
 * `login` chains `open` and `code`, so other tests can start from a logged-in state.
 */
package cn.pribevia.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.mine.SetupActivity;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.wxapi.WXEntryActivity;

/** Jobs J6–J10: code login, register, reset password, WeChat login and bind, log out and forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The Robolectric application. Strings, the package manager and the started-activity queue are
     * all resolved against it.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String str(int id) {
        return app().getString(id);
    }

    /**
     * The store where the app keeps IS_LOGIN, token and uid; the tests read those keys back from
     * it.
     */
    static DBSharedPreferences prefs() {
        return DBSharedPreferences.getPreferences();
    }

    /**
     * Scans the server's user table in order and returns the first row whose mobile matches, or
     * null when none does.
     */
    public static JSONObject user(String mobile) {
        for (Object o : Host.server().table("user")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events, so listeners that watch text changes still fire
     * but no IME is involved.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The click can post work such as requests or toasts. Idling afterwards runs that work before
     * the next assertion reads the screen.
     */
    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
    }

    public static void waitToast(String text) {
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        Host.waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** From the launcher through the first-run agreement to the main screen. */
    public static MainActivity main() {
        Host.launch();
        // Moves the scheduler clock 3 s forward before looking for the agreement dialog. This
        // helper assumes the dialog is there and fails if `getLatestDialog` returns null.
        Host.advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return Host.next();
    }

    static <T extends Activity> T open(Class<T> type) {
        // Touches the server and binds services first, because a screen started directly skips the
        // launcher path that `main()` goes through.
        Host.server();
        Host.bindServices();
        return Host.start(new Intent(app(), type));
    }

    /** Types the mobile, asks for a code (the button greys out once sent) and types the code from the SMS log. */
    static void code(Activity a, String mobile, String event) {
        type(a, R.id.et_mobile, mobile);
        tap(a, R.id.tv_get_code);
        // The button only greys out once the send has been answered, so after this wait the code
        // is in `smsCodes`. For example, the key "13900000006/ver_code" holds the code for j6.
        Host.waitUntil(() -> !a.findViewById(R.id.tv_get_code).isEnabled());
        type(a, R.id.et_code, Host.server().smsCodes.get(mobile + "/" + event));
    }

    /** Logs in on the login screen with mobile and SMS code. */
    public static void login(String mobile) {
        LoginActivity login = open(LoginActivity.class);
        code(login, mobile, "ver_code");
        tap(login, R.id.tv_login);
        // A successful login closes the login screen, so `isFinishing` is the signal that it
        // worked.
        Host.waitUntil(login::isFinishing);
    }

    @Test
    public void j6_codeLoginFromMineRefreshesMineAndLaterRequestsCarryTheToken() {
        MainActivity main = main();
        tap(main, R.id.layout_main5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        tap(main, R.id.layout_user);
        LoginActivity login = Host.next();

        code(login, "13900000006", "ver_code");
        waitToast(str(R.string.send_success));
        Host.advance(1000);
        // One second after sending, the countdown reads 59s or lower. The pattern "5\ds" accepts
        // 50s through 59s followed by the resend text.
        assertTrue(text(login, R.id.tv_get_code).matches("5\\ds" + str(R.string.code_repeat)));
        // Another 60 s takes the countdown past zero, after which the button reads get_code again
        // and is enabled.
        Host.advance(60000);
        assertEquals(str(R.string.get_code), text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
        // The code typed before the countdown ran out is still accepted.
        tap(login, R.id.tv_login);
        Host.waitUntil(login::isFinishing);

        JSONObject u = user("13900000006");
        // The saved token and uid must be the server row's token and id, which later requests send
        // back.
        assertTrue(prefs().getResultBoolean("IS_LOGIN", false));
        assertEquals(u.getString("token"), prefs().getResultString("token", ""));
        assertEquals(u.getString("id"), prefs().getResultString("uid", ""));
        // login_success: Mine asks api/User/profile with the saved token and shows the user
        Host.waitUntil(() -> text(main, R.id.tv_nickname).equals("用户0006"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void j6_loginChecksMobileCodeAgreementAndTheServersCode() {
        LoginActivity login = open(LoginActivity.class);
        // "1390000000" has only ten digits, so both the code request and the login are refused
        // with mobile_err before anything reaches the server.
        type(login, R.id.et_mobile, "1390000000");
        tap(login, R.id.tv_get_code);
        assertEquals(str(R.string.mobile_err), ShadowToast.getTextOfLatestToast());
        tap(login, R.id.tv_login);
        assertEquals(str(R.string.mobile_err), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "13900000007");
        tap(login, R.id.tv_login);
        // Once the mobile is valid, an empty code field is the next check to fail.
        assertEquals(str(R.string.code_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, "0000");
        ImageView box = login.findViewById(R.id.iv_choose);
        // The agreement box starts ticked. One tap unticks it and makes login fail with
        // agreement_err; a second tap ticks it again.
        assertEquals(R.mipmap.icon_choose1_sel, shadowOf(box.getDrawable()).getCreatedFromResId());
        tap(login, R.id.iv_choose);
        assertEquals(R.mipmap.icon_choose1, shadowOf(box.getDrawable()).getCreatedFromResId());
        tap(login, R.id.tv_login);
        assertEquals(str(R.string.agreement_err), ShadowToast.getTextOfLatestToast());
        tap(login, R.id.iv_choose);
        tap(login, R.id.tv_login);
        // "0000" passes the local checks, so the server's own rejection message is shown and
        // nothing is saved.
        waitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(prefs().getResultBoolean("IS_LOGIN", false));
    }

    @Test
    public void j7_registerHandsTheMobileBackToLogin() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_register);
        RegisterActivity register = Host.next();
        type(register, R.id.et_mobile, "13900000008");
        tap(register, R.id.btn_submit);
        // Submitting without a code is refused before any request is made.
        assertEquals(str(R.string.code_hint), ShadowToast.getTextOfLatestToast());

        // Registration asks for its code under the "register" event, not "ver_code".
        code(register, "13900000008", "register");
        tap(register, R.id.btn_submit);
        Host.waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(user("13900000008"));
        // After registering, the login screen underneath shows the new mobile.
        assertEquals("13900000008", text(login, R.id.et_mobile));
    }

    @Test
    public void j8_resetPasswordWithTheResetCode() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_forget);
        ForgetActivity forget = Host.next();
        type(forget, R.id.et_mobile, "13800000001");
        tap(forget, R.id.btn_submit);
        assertEquals(str(R.string.code_hint), ShadowToast.getTextOfLatestToast());

        // Password reset uses the "resetpwd" event; the new password is checked directly on the
        // server row.
        code(forget, "13800000001", "resetpwd");
        type(forget, R.id.et_pwd, "new-secret");
        tap(forget, R.id.btn_submit);
        Host.waitUntil(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new-secret", user("13800000001").getString("password"));
    }

    /** WeChat's answer to the auth request, as WeChat hands it to the app's WXEntryActivity. */
    static Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state has to equal the one LoginActivity put in its request, which j9 checks as
        // "gyh_wx_login".
        resp.state = "gyh_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(app(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void j9_wechatLoginBindsAMobileOnceThenLogsInDirectly() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // the system's part: WeChat is installed, signed as the SDK expects
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The fake WeChat package carries the signature read by reflection from the SDK's
        // WX_APP_SIGNATURE field, so the SDK's installed-and-signed check passes.
        wx.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app().getPackageManager()).installPackage(wx);
        tap(login, R.id.tv_wechat);
        // The auth request leaves the app as an intent aimed at the WeChat package, and the test
        // takes it off the queue.
        Intent toWechat = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals("gyh_wx_login", toWechat.getStringExtra("_wxapi_sendauth_req_state"));

        // "wx-code-2" belongs to a WeChat account with no mobile yet, so the app opens
        // ForgetActivity titled as the bind-mobile screen.
        Host.start(wechatAnswer("wx-code-2"));
        Host.waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ForgetActivity bind = Host.next();
        assertEquals(str(R.string.bind_mobile), text(bind, R.id.tv_base_title));
        code(bind, "13900000009", "ver_code");
        tap(bind, R.id.btn_submit);
        // Binding closes the original login screen. The server row then carries WeChat's unionid
        // and nickname along with the saved token.
        Host.waitUntil(login::isFinishing);
        JSONObject u = user("13900000009");
        assertEquals("wx-unionid-2", u.getString("unionid"));
        assertEquals("新朋友", u.getString("nickname"));
        assertEquals(u.getString("token"), prefs().getResultString("token", ""));

        // a bound WeChat account logs in at once; a code WeChat does not know is refused
        LoginActivity again = open(LoginActivity.class);
        Host.start(wechatAnswer("wx-code-0"));
        waitToast(str(R.string.wx_auth_err));
        Host.start(wechatAnswer("wx-code-2"));
        Host.waitUntil(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j10_logoutFromSettingsClearsTheLoginAndOpensLoginOverAFreshMain() {
        // Logs in through the login screen first, so the Mine tab starts in the logged-in state.
        login("13800000001");
        MainActivity main = main();
        tap(main, R.id.layout_main5);
        tap(main, R.id.tv_setup);
        SetupActivity setup = Host.next();
        tap(setup, R.id.tv_logout);
        assertLoggedOut(main);
    }

    @Test
    public void j10_a401ReplyClearsTheLoginAndOpensLogin() {
        login("13800000001");
        // Changing the token on the server makes the token the app saved stale. The next
        // authenticated request, made when the Mine tab opens, is answered with 401.
        user("13800000001").put("token", "ended-by-server");
        MainActivity main = main();
        tap(main, R.id.layout_main5);
        waitToast("请先登录");
        assertLoggedOut(main);
    }

    static void assertLoggedOut(MainActivity oldMain) {
        Host.idle();
        // The old MainActivity must be closing, because a fresh main is started under the login
        // screen.
        assertTrue(oldMain.isFinishing());
        // The default true for IS_LOGIN and "x" for token mean these checks pass only if the
        // values were actually rewritten to false and "".
        assertFalse(prefs().getResultBoolean("IS_LOGIN", true));
        assertEquals("", prefs().getResultString("token", "x"));
        // Started intents come off the queue in order, so LoginActivity has to be requested before
        // the fresh MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
