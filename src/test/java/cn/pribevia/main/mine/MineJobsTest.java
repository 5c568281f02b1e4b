/*
 * Robolectric tests of the Mine tab and the screens it opens, run with native graphics so
 * drawables really render into bitmaps that `centerColor` can sample. Each test gets a fresh
 * mobile from `newMobile`, so rows left in the shared server by other tests never match. A test
 * logs in either through the login screen or through `login()`, which calls the server over OkHttp
 * and writes the same preference keys the app writes. Checks cover the screen, toasts, the intents
 * the app queued, and the server's tables read through `user` and `rows`. `started` and
 * `nextIntent` consume the queued intents, so each check sees the next request in order.
 */
package cn.pribevia.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.app.AppInfoActivtiy;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.mine.address.AddressManageActivity;
import cn.pribevia.main.mine.address.EditAddressActivity;
import cn.pribevia.main.mine.feedback.FeedbackActivity;
import cn.pribevia.main.mine.message.MessageCenterActivity;
import cn.pribevia.main.news.BrowseActivity;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.main.scorestore.CreateOrderActivity;
import cn.pribevia.main.scorestore.OrderActivity;
import cn.pribevia.main.scorestore.StoreActivity;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.weight.wheelview.WheelView;
import stub.server.ApiServer;

/** The Mine tab and what opens from it (jobs J37–J46), against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * The time term is currentTimeMillis % 9000 × 1000, at most 8 999 000, so every mobile stays
     * at 11 digits. For example, a remainder of 1234 gives BASE 13701234000, and the first new
     * mobile is 13701234001.
     */
    private static final long BASE = 13700000000L + System.currentTimeMillis() % 9000 * 1000;
    /**
     * Static, so every test instance in the JVM draws from one counter; `newMobile` is
     * synchronized for that reason.
     */
    private static int users;
    /**
     * The wall-clock time of the last image pick, kept per test instance so `addImage` can space
     * picks 800 ms apart.
     */
    private long lastPick;
    private final ApiServer server = Host.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j37_loginShowsProfileAndAvatarChangeIsUploadedAndSaved() throws IOException {
        MainActivity main = mine();
        // Before login the Mine tab shows its login prompt.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        LoginActivity login = open(main, R.id.layout_user);
        String mobile = newMobile();
        type(login, R.id.et_mobile, mobile);
        tap(login, R.id.tv_get_code);
        // Waits for the code to land in `smsCodes`, rather than for the button to grey out as
        // LoginJobsTest does.
        Host.waitUntil(() -> server.smsCodes.containsKey(mobile + "/ver_code"));
        type(login, R.id.et_code, server.smsCodes.get(mobile + "/ver_code"));
        tap(login, R.id.tv_login);
        // The default nickname is "用户" plus the last four digits: substring(7) of an 11-digit
        // mobile. For example, 13701234001 gives "用户4001".
        Host.waitUntil(() -> text(main, R.id.tv_nickname).equals("用户" + mobile.substring(7)));
        assertEquals(main.getString(R.string.mine_score) + "0", text(main, R.id.tv_score));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        assertTrue(login.isFinishing());

        tap(main, R.id.iv_head);
        // Tapping the avatar starts the picker; a cropped magenta PNG comes back and is uploaded.
        galleryReturns(Color.MAGENTA, true);
        JSONObject user = user(mobile);
        // The server stores the uploaded avatar under its own files/upload- path, and the avatar
        // view then loads it.
        Host.waitUntil(() -> user.getString("avatar").startsWith(server.url() + "files/upload-"));
        ImageView head = main.findViewById(R.id.iv_head);
        Host.waitUntil(() -> centerColor(head) == Color.MAGENTA);
    }

    @Test
    public void j37_loggedOutEntriesOpenLoginOthersOpenDirectly() {
        MainActivity main = mine();
        for (int id : new int[]{R.id.iv_head, R.id.tv_vip_score, R.id.tv_activity_coupon, R.id.tv_collect,
                R.id.tv_feedback, R.id.tv_service, R.id.tv_invite, R.id.tv_exchange_record, R.id.tv_address}) {
            // Each of these nine entries needs a login, so the app asks for LoginActivity.
            // `started` consumes that request before the next tap.
            tap(main, id);
            started(LoginActivity.class);
        }
        // Message center, settings and about open without a login.
        tap(main, R.id.tv_message_center);
        started(MessageCenterActivity.class);
        tap(main, R.id.tv_setup);
        started(SetupActivity.class);
        tap(main, R.id.tv_about);
        started(AboutActivity.class);
    }

    @Test
    public void j38_inviteSharesTheAppLinkToWechatAndAddsTheShareScore() throws IOException {
        String mobile = login();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Giving the package an ApplicationInfo lets package-manager lookups for WeChat find it.
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        MainActivity main = mine();
        tap(main, R.id.tv_invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared text ends with the download link on its own line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://share.example/cc/Down/index"));
        assertEquals(main.getString(R.string.share_sucess), ShadowToast.getTextOfLatestToast());
        JSONObject user = user(mobile);
        // The share reward is granted by a request that completes after the toast, hence the wait
        // for score 5.
        Host.waitUntil(() -> user.getIntValue("score") == 5);
    }

    @Test
    public void j38_missingAppOrCopiedLinkAddsNoScore() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        tap(main, R.id.tv_invite);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_qq).performClick();
        // Only WeChat is missing in this test, so the QQ and Moments buttons each show their
        // not-installed toast.
        assertEquals(main.getString(R.string.uninstall_qq), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_friends).performClick();
        assertEquals(main.getString(R.string.uninstall_weixin), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_copy_url).performClick();
        assertEquals("http://share.example/cc/Down/index", clipboard());
        // Copying the link queues no intent. Idling lets any pending request finish before the
        // score is checked as still 0.
        assertNull(nextIntent());
        Host.idle();
        assertEquals(0, user(mobile).getIntValue("score"));
    }

    @Test
    public void j39_scoreTasksSignInBannerAndLinks() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        // Opening a news page directly is enough for the server to count one read for today.
        ActivityController<NewsDetailsActivity> reading = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent(app, NewsDetailsActivity.class).putExtra("id", "1")).setup(); // reading earns its task
        Host.waitUntil(() -> server.todayCount(user(mobile), "readNews") == 1);
        reading.pause().stop().destroy(); // a page left open reloads on the next test's login
        VipScoreActivity vip = open(main, R.id.tv_vip_score);
        Host.waitUntil(() -> text(vip, R.id.tv5).equals("已签到0天"));
        // The score of 2 is the single reading reward; the read count shows it as 1 of 5.
        assertEquals("2", text(vip, R.id.tv_score));
        assertEquals(vip.getString(R.string.score_sign), text(vip, R.id.tv_sign));
        assertEquals(vip.getString(R.string.score_read_intro) + "+2", text(vip, R.id.tv10));
        assertEquals("今日 1/5", text(vip, R.id.tv_read_count));
        assertEquals(vip.getString(R.string.score_share_intro) + "+3", text(vip, R.id.tv13));
        assertEquals(vip.getString(R.string.score_invite_intro) + "+5", text(vip, R.id.tv16));
        assertEquals(vip.getString(R.string.score_shop_intro) + "+10", text(vip, R.id.tv20));
        // The banner placeholder hides once the banner has loaded, and the banner list holds at
        // least two items.
        Host.waitUntil(() -> vip.findViewById(R.id.layout_banenr).getVisibility() == View.GONE);
        assertTrue(find(vip.findViewById(R.id.banner), RecyclerView.class).getAdapter().getItemCount() >= 2);

        tap(vip, R.id.tv_sign);
        // Signing in adds 5, so the score goes from 2 to 7 both on screen and on the server.
        Host.waitUntil(() -> text(vip, R.id.tv_score).equals("7"));
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals(vip.getString(R.string.score_signed), text(vip, R.id.tv_sign));
        assertEquals("已签到1天", text(vip, R.id.tv5));
        assertEquals(7, user(mobile).getIntValue("score"));
        tap(vip, R.id.tv_sign); // signed today: no second request
        Host.idle();
        // The only toast shown in this test is the sign-in one. A count of 1 proves the second tap
        // neither sent a request nor showed another toast.
        assertEquals(1, ShadowToast.shownToastCount());

        tap(vip, R.id.tv_store_in);
        started(StoreActivity.class);
        tap(vip, R.id.layout_change_record);
        started(OrderActivity.class);
        tap(main, R.id.tv_exchange_record);
        started(OrderActivity.class);
        tap(main, R.id.tv_address);
        // The address list opened from Mine is passed type 0.
        assertEquals(0, started(AddressManageActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void j39_signInRefusedByTheServerShowsItsMessage() throws IOException {
        String mobile = login();
        VipScoreActivity vip = open(mine(), R.id.tv_vip_score);
        Host.waitUntil(() -> text(vip, R.id.tv5).equals("已签到0天"));
        // Signing in directly with the user's token first makes the app's own sign-in the second
        // one today.
        api("api/Signin/dosign", user(mobile).getString("token")); // signed on another device meanwhile
        tap(vip, R.id.tv_sign);
        Host.waitUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        // The score stays at 5, from the direct sign-in only.
        assertEquals(5, user(mobile).getIntValue("score"));
    }

    @Test
    public void j40_couponsShowThreeTabsOfTwoCoupons() throws IOException {
        login();
        CouponActivity coupons = open(mine(), R.id.tv_activity_coupon);
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(coupons.getString(R.string.coupon_status1) + "(2)", pager.getAdapter().getPageTitle(0));
        // The third tab is found through its label in the indicator rather than by calling the
        // pager, which proves tapping the label switches pages.
        withText(coupons.findViewById(R.id.magic), coupons.getString(R.string.coupon_status3) + "(0)").performClick();
        Host.idle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = find(page(pager, 2), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a coupon row opens a news details page.
        row(list, 1).performClick();
        started(NewsDetailsActivity.class);
    }

    @Test
    public void j41_collectionsListNewsAndActivitiesAndUncollectingRemoves() throws IOException {
        String mobile = login();
        String token = user(mobile).getString("token");
        // Two collections are made through the API. The news tab then shows the first news row's
        // title and the activities tab shows the photo exhibition.
        api("api/Collection/news", token, "type", "4", "content_id", "3");
        api("api/Collection/news", token, "type", "1", "content_id", "1");
        CollectActivity collect = open(mine(), R.id.tv_collect);
        ViewPager pager = collect.findViewById(R.id.viewPager);
        RecyclerView news = find(page(pager, 0), RecyclerView.class);
        Host.waitUntil(() -> news.getAdapter().getItemCount() == 1);
        String title = server.table("news").getJSONObject(0).getString("title");
        assertTrue(withText(row(news, 0), title) != null);

        pager.setCurrentItem(1);
        RecyclerView activities = find(page(pager, 1), RecyclerView.class);
        Host.waitUntil(() -> activities.getAdapter().getItemCount() == 1);
        assertTrue(withText(row(activities, 0), "读者摄影作品展") != null);
        row(activities, 0).performClick();
        // An activity opens in BrowseActivity with type 2. The test starts that intent itself so
        // it can tap share there.
        Intent browse = started(BrowseActivity.class);
        assertEquals(2, browse.getIntExtra("type", 0));
        tap(Host.start(browse), R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_collect).performClick();
        // Uncollecting from the share sheet empties the activities list that is still open,
        // without reopening the collect screen.
        Host.waitUntil(() -> activities.getAdapter().getItemCount() == 0);

        row(news, 0).performClick();
        NewsDetailsActivity details = Host.next();
        Host.waitUntil(() -> text(details, R.id.tv_news_title).equals(title));
        tap(details, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_collect).performClick();
        Host.waitUntil(() -> news.getAdapter().getItemCount() == 0);
        // Both uncollects reach the server, leaving no collection rows for the user.
        assertEquals(0, rows("collections", mobile).size());
    }

    @Test
    public void j42_pushMessagesOpenTheNewsAndSystemMessagesTheirContent() {
        // No login is made here; the message center loads both of its tabs while logged out.
        MessageCenterActivity center = open(mine(), R.id.tv_message_center);
        ViewPager pager = center.findViewById(R.id.viewPager);
        RecyclerView push = find(page(pager, 0), RecyclerView.class);
        Host.waitUntil(() -> push.getAdapter().getItemCount() == 2);
        assertEquals("专题推荐", text(row(push, 0), R.id.tv_title));
        assertEquals("本周专题报道", text(row(push, 0), R.id.tv_content));
        row(push, 0).performClick();
        // A push row opens the news item it points to, here id "2".
        assertEquals("2", started(NewsDetailsActivity.class).getStringExtra("id"));

        pager.setCurrentItem(1);
        RecyclerView sys = find(page(pager, 1), RecyclerView.class);
        Host.waitUntil(() -> sys.getAdapter().getItemCount() > 0);
        // The welcome message is the last system row, so its position is taken from the current
        // count.
        int last = sys.getAdapter().getItemCount() - 1;
        assertEquals("欢迎使用", text(row(sys, last), R.id.tv_title));
        row(sys, last).performClick();
        WebviewActivity web = Host.next();
        // System messages open in WebviewActivity with type 3 and their HTML passed as the content
        // extra.
        assertEquals(3, web.getIntent().getIntExtra("type", 0));
        assertEquals("<p>欢迎使用本应用，祝您阅读愉快。</p>", web.getIntent().getStringExtra("content"));
    }

    @Test
    public void j43_feedbackWithTypeImageAndContactIsSubmittedAndTheReplyShows() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        FeedbackActivity feedback = open(main, R.id.tv_feedback);
        chooseType(feedback, 1);
        type(feedback, R.id.et_content, "字体太小");
        RecyclerView images = feedback.findViewById(R.id.rv_img);
        addImage(images, Color.BLUE);
        type(feedback, R.id.et_contact, "13900000000");
        tap(feedback, R.id.tv_submit);
        Host.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the content and leaves only the add cell in the image list,
        // so the count is 1.
        assertEquals("", text(feedback, R.id.et_content));
        assertEquals(1, images.getAdapter().getItemCount());
        JSONObject row = rows("feedback", mobile).get(0);
        assertEquals(server.table("feedback_type").getJSONObject(1).getString("name"), row.getString("type"));
        assertEquals("字体太小", row.getString("content"));
        assertEquals("13900000000", row.getString("contact"));
        // The image URL must be the server's upload path with a numeric name and a .png extension.
        assertTrue(row.getString("images").matches(Pattern.quote(server.url()) + "files/upload-\\d+\\.png"));

        server.replyFeedback(row.getString("id"), "下个版本调大");
        FeedbackActivity again = open(main, R.id.tv_feedback);
        RecyclerView replies = again.findViewById(R.id.rv_reply);
        Host.waitUntil(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals(again.getString(R.string.feedback_show_reply), text(row(replies, 0), R.id.tv_status));
        // A reply starts collapsed; tapping the status label shows it.
        assertEquals(View.GONE, row(replies, 0).findViewById(R.id.layout_reply).getVisibility());
        row(replies, 0).findViewById(R.id.tv_status).performClick();
        assertEquals(View.VISIBLE, row(replies, 0).findViewById(R.id.layout_reply).getVisibility());
        assertEquals("下个版本调大", text(row(replies, 0), R.id.tv_reply));

        // a load-more of replies that fails is asked for again by the next one
        for (int i = 0; i < 15; i++) {
            // Cloning the first row under fresh ids gives this user 16 feedback rows in all.
            JSONObject more = (JSONObject) row.clone();
            more.put("id", server.nextId("feedback"));
            server.table("feedback").add(more);
        }
        FeedbackActivity third = open(main, R.id.tv_feedback);
        RecyclerView all = third.findViewById(R.id.rv_reply);
        // The first page shows 15 rows, so the sixteenth can only arrive through load more.
        Host.waitUntil(() -> all.getAdapter().getItemCount() == 15);
        RefreshLayout refresh = (RefreshLayout) all.getParent();
        Host.loadMoreAfterARefusal(refresh, "api/Feedback/reply");
        Host.waitUntil(() -> all.getAdapter().getItemCount() == 16);
    }

    @Test
    public void j43_submitChecksTypeContentImageAndContactAndTakesAtMostNineImages() throws IOException {
        String mobile = login();
        FeedbackActivity feedback = open(mine(), R.id.tv_feedback);
        tap(feedback, R.id.tv_submit);
        // The checks run in order (type, content, image, contact), and each missing field shows
        // its own toast.
        assertEquals(feedback.getString(R.string.feedback_type), ShadowToast.getTextOfLatestToast());
        chooseType(feedback, 0);
        tap(feedback, R.id.tv_submit);
        assertEquals(feedback.getString(R.string.feedback_content_err), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "建议");
        tap(feedback, R.id.tv_submit);
        assertEquals(feedback.getString(R.string.feedback_img), ShadowToast.getTextOfLatestToast());
        RecyclerView images = feedback.findViewById(R.id.rv_img);
        for (int i = 0; i < 9; i++) {
            addImage(images, Color.GREEN);
        }
        assertEquals(9, images.getAdapter().getItemCount()); // nine images, no add cell
        // With nine images the last cell is an image, not the add cell. Deleting one brings the
        // add cell back at position 8.
        assertEquals(View.GONE, row(images, 8).findViewById(R.id.layout_add).getVisibility());
        row(images, 8).findViewById(R.id.iv_del).performClick();
        assertEquals(View.VISIBLE, row(images, 8).findViewById(R.id.layout_add).getVisibility());
        tap(feedback, R.id.tv_submit);
        assertEquals(feedback.getString(R.string.feedback_contact_err), ShadowToast.getTextOfLatestToast());
        Host.idle();
        // Every submit was refused, so no feedback row reached the server.
        assertEquals(0, rows("feedback", mobile).size());
    }

    @Test
    public void j44_serviceShowsContactRowsThatCopyAndAboutShowsTheServersHtml() throws IOException {
        login();
        MainActivity main = mine();
        ServiceActivity service = open(main, R.id.tv_service);
        JSONObject contact = server.settings().getJSONObject("contact");
        // Each contact field on the screen comes from the server's settings, under "contact".
        Host.waitUntil(() -> text(service, R.id.tv_company_address).equals(contact.getString("address")));
        assertEquals(contact.getString("website"), text(service, R.id.tv_company_website));
        assertEquals(contact.getString("cooperation_tel"), text(service, R.id.tv_business_cooperation));
        assertEquals(service.getString(R.string.service_time) + contact.getString("work_time"), text(service, R.id.tv_work_time));
        // A long press on the WeChat row copies the service account to the clipboard and shows the
        // copy toast.
        service.findViewById(R.id.layout_wechat_number).performLongClick();
        assertEquals(contact.getString("wechat_server"), clipboard());
        assertEquals(service.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        AboutActivity about = open(main, R.id.tv_about);
        WebView web = about.findViewById(R.id.webView);
        Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The about page loads the server's "about" HTML into the WebView as data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(contact.getString("about")));
    }

    @Test
    public void j45_readSetupDownloadSetupClearCacheAndAgreements() throws IOException {
        Glide.tearDown(); // as in a new process: Glide's disk cache is this test's cache folder
        String mobile = login();
        api("api/Collection/news", user(mobile).getString("token"), "type", "4", "content_id", "3");
        MainActivity main = mine();
        // A 2048-byte file in Glide's photo cache makes the shown cache size a KB value before
        // clearing.
        File cached = new File(Glide.getPhotoCacheDir(app), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetupActivity setup = open(main, R.id.tv_setup);
        assertTrue(text(setup, R.id.tv_cache_size).endsWith("KB"));
        tap(setup, R.id.layout_clear_cache);
        // The label reads "0M" at once, while the file is deleted later, hence the wait on
        // `exists`.
        assertEquals("0M", text(setup, R.id.tv_cache_size));
        assertEquals(setup.getString(R.string.clear_cache_suc), ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> !cached.exists());

        ReadSetupActivity read = open(setup, R.id.tv_read_setup);
        // Picks the large text size, then turns on Wi-Fi-only images, which is saved as
        // wifi_loading.
        tap(read, R.id.layout_big);
        tap(read, R.id.iv_wifi_auto_img);
        assertTrue(DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false));
        ImageView wifiOnly = read.findViewById(R.id.iv_wifi_auto_img);
        assertEquals(R.mipmap.icon_switch_on, shadowOf(wifiOnly.getDrawable()).getCreatedFromResId());
        ViewPager pager = Host.start(new Intent(app, CollectActivity.class)).findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        RecyclerView activities = find(page(pager, 1), RecyclerView.class);
        // The type-4 collection made above fills the activities tab of a new collect screen.
        Host.waitUntil(() -> activities.getAdapter().getItemCount() == 1);
        View noRequest = row(activities, 0).findViewById(R.id.iv_img); // on the mobile network Glide is not asked
        assertNull(noRequest.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // Switching the active network to Wi-Fi and rebinding the row makes the same row ask Glide
        // for its picture.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        activities.getAdapter().notifyDataSetChanged();
        ImageView picture = row(activities, 0).findViewById(R.id.iv_img);
        Host.waitUntil(() -> picture.getDrawable() != null);
        ActivityController<NewsDetailsActivity> news = Robolectric.buildActivity(NewsDetailsActivity.class,
                new Intent(app, NewsDetailsActivity.class).putExtra("id", "1")).setup();
        WebView page = news.get().findViewById(R.id.webView);
        // The large size gives a text zoom of 150. Choosing small while the page is open changes
        // it to 50 on that same page.
        assertEquals(150, page.getSettings().getTextZoom());
        tap(read, R.id.layout_small);
        assertEquals(50, page.getSettings().getTextZoom());
        news.pause().stop().destroy(); // a page left open reloads on the next test's login

        DownloadSetupActivity download = open(setup, R.id.tv_download_setup);
        assertEquals(download.getString(R.string.download_path), text(download, R.id.tv_download_path_title));
        // Agreement links on the settings screen open WebviewActivity with types 1 and 4.
        tap(setup, R.id.tv_agreement1);
        assertEquals(1, started(WebviewActivity.class).getIntExtra("type", 0));
        tap(setup, R.id.tv_agreement2);
        assertEquals(4, started(WebviewActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void j45_offWifiAnAppDownloadAsksOrWaitsAsTheDownloadSetupSays() {
        MainActivity main = mine();
        DownloadSetupActivity setup = open(open(main, R.id.tv_setup), R.id.tv_download_setup);
        // The download path shown is FileDownloader's default save root.
        assertEquals(FileDownloadUtils.getDefaultSaveRootPath(), text(setup, R.id.tv_download_path));
        tap(setup, R.id.iv_wifi_auto_download);
        tap(setup, R.id.iv_network_download_ask);
        // A second download settings screen reads both switches as on, so the choices were saved.
        // `again` is also reused further down to turn "ask" off.
        DownloadSetupActivity again = Host.start(new Intent(app, DownloadSetupActivity.class));
        for (int id : new int[]{R.id.iv_wifi_auto_download, R.id.iv_network_download_ask}) {
            assertEquals(R.mipmap.icon_switch_on, shadowOf(((ImageView) again.findViewById(id)).getDrawable()).getCreatedFromResId());
        }

        tap(main, R.id.layout_main3);
        RecyclerView apps = main.findViewById(R.id.rv_app);
        // The app tab lists five apps.
        Host.waitUntil(() -> apps.getAdapter().getItemCount() == 5);
        // on the mobile network "ask" asks first: cancel starts nothing, confirm starts the download
        row(apps, 0).findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Host.advance(1000);
        // After cancelling, a second passes and the button still reads download, so nothing
        // started.
        assertEquals(app.getString(R.string.download), text(row(apps, 0), R.id.button));
        // a download tapped on an app's details page asks on that page
        row(apps, 0).performClick();
        AppInfoActivtiy info = Host.next();
        Host.waitUntil(() -> "藏文输入法".equals(text(info, R.id.tv_name)));
        info.findViewById(R.id.button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm dialog belongs to the details page, not to MainActivity. Confirming there
        // finishes the download shown in the list's row 0.
        assertSame(info, ask.getOwnerActivity());
        ask.findViewById(R.id.tv_confirm).performClick();
        waitForButton(apps, 0, R.string.install);
        // "Wi-Fi only" holds the download until the device is on Wi-Fi
        tap(again, R.id.iv_network_download_ask);
        row(apps, 1).findViewById(R.id.button).performClick();
        // With "ask" off and Wi-Fi-only on, a tap on the mobile network only shows a toast, and
        // the row keeps its download label.
        assertEquals(app.getString(R.string.download_wifi_only), ShadowToast.getTextOfLatestToast());
        Host.advance(1000);
        assertEquals(app.getString(R.string.download), text(row(apps, 1), R.id.button));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Once the device is on Wi-Fi, the same tap starts the download.
        row(apps, 1).findViewById(R.id.button).performClick();
        waitForButton(apps, 1, R.string.install);
    }

    @Test
    public void j46_addEditDeleteAddressesAndPickOneForAnOrder() throws IOException {
        String mobile = login();
        AddressManageActivity manage = open(open(mine(), R.id.tv_setup), R.id.tv_address);
        RecyclerView list = manage.findViewById(R.id.rv_address);
        EditAddressActivity add = open(manage, R.id.tv_add);
        type(add, R.id.et_name, "卓玛");
        type(add, R.id.et_mobile, mobile);
        type(add, R.id.et_address, "北京中路2号");
        tap(add, R.id.tv_city);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView1)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wheelView3)).setCurrentItem(2);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Wheel positions 1 on the first wheel and 2 on the third give this region text. The
        // screen joins province, city and district with no separators.
        assertEquals("西藏自治区拉萨市达孜区", text(add, R.id.tv_city));
        tap(add, R.id.tv_save);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("西藏自治区拉萨市达孜区北京中路2号", text(row(list, 0), R.id.tv_address));
        // The first saved address is shown as the default.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());

        row(list, 0).performClick();
        EditAddressActivity edit = Host.next();
        assertEquals("卓玛", text(edit, R.id.et_name));
        type(edit, R.id.et_address, "北京中路3号");
        tap(edit, R.id.iv_default);
        tap(edit, R.id.tv_save1);
        Host.waitUntil(() -> text(row(list, 0), R.id.tv_address).endsWith("3号"));
        // Turning off default on the only address hides its label and saves status "0" on the
        // server.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        JSONObject saved = rows("address", mobile).get(0);
        assertEquals("北京中路3号", saved.getString("address"));
        assertEquals("0", saved.getString("status"));

        CreateOrderActivity order = Host.start(new Intent(app, CreateOrderActivity.class).putExtra("goods_id", "1")
                .putExtra("img", "files/red.png").putExtra("name", "保温杯").putExtra("score", "100").putExtra("stock", "20"));
        tap(order, R.id.layout_address);
        // The request intent is peeked before `Host.next` consumes it, because `receiveResult`
        // needs that same intent to route the picked address back.
        Intent pickIntent = shadowOf(app).peekNextStartedActivity();
        AddressManageActivity pick = Host.next();
        RecyclerView pickList = pick.findViewById(R.id.rv_address);
        Host.waitUntil(() -> pickList.getAdapter().getItemCount() == 1);
        row(pickList, 0).performClick();
        assertTrue(pick.isFinishing());
        // The result is delivered by hand: finishing the pick screen does not call back into the
        // order screen in this test.
        shadowOf(order).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("卓玛", text(order, R.id.tv_name));
        assertEquals("西藏自治区拉萨市达孜区北京中路3号", text(order, R.id.tv_address));

        row(list, 0).findViewById(R.id.iv).performClick();
        EditAddressActivity del = Host.next();
        // Deleting from the edit screen opened by the row's icon empties both the list and the
        // server's address rows.
        tap(del, R.id.tv_del);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, rows("address", mobile).size());
    }

    @Test
    public void j46_addressNeedsNameMobileRegionAndStreet() throws IOException {
        String mobile = login();
        Host.bindServices();
        EditAddressActivity add = Host.start(new Intent(app, EditAddressActivity.class).putExtra("type", 0));
        int[] messages = {R.string.address_name_err, R.string.address_mobile_err, R.string.address_area_err, R.string.address_err};
        // Each pass taps save, expects the toast for the first missing field, then fills that
        // field. The order is name, mobile, region, street.
        for (int i = 0; i < 4; i++) {
            tap(add, R.id.tv_save);
            assertEquals(add.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            if (i == 0) type(add, R.id.et_name, "卓玛");
            if (i == 1) type(add, R.id.et_mobile, mobile);
            if (i == 2) {
                tap(add, R.id.tv_city);
                // Confirming the picker untouched gives its first entries, "四川省成都市锦江区".
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
                assertEquals("四川省成都市锦江区", text(add, R.id.tv_city));
            }
        }
        Host.idle();
        assertEquals(0, rows("address", mobile).size());
    }

    // ---- helpers ----

    /** The app from its launcher, through the first-run agreement, with the Mine tab shown. */
    private MainActivity mine() {
        Host.launch();
        Host.advance(3000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Unlike LoginJobsTest.main, this accepts no dialog or one already closed, and confirms
        // the agreement only when it is showing.
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.tv_confirm).performClick();
        }
        MainActivity main = Host.next();
        // Tabs the main screen to Mine before handing it back.
        tap(main, R.id.layout_main5);
        return main;
    }

    /** Taps a view and starts the activity the app asked for. */
    private static <T extends Activity> T open(Activity from, int id) {
        tap(from, id);
        return Host.next();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Intent nextIntent() {
        // Takes the next queued start request off the queue; null when none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app asked to start an activity of this type (not started here). */
    private Intent started(Class<? extends Activity> type) {
        Intent intent = nextIntent();
        // Fails with a NullPointerException, not an assertion, when nothing was queued.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs a new user in through the server (SMS code, mobile login) and saves what LoginActivity saves. */
    private String login() throws IOException {
        // Skips the screens completely. It sends the code, logs in with it and saves uid, token,
        // mobile and IS_LOGIN from data.userinfo.
        String mobile = newMobile();
        api("api/Sms/send", null, "mobile", mobile, "event", "ver_code");
        JSONObject info = api("api/User/mobilelogin", null, "mobile", mobile, "captcha",
                server.smsCodes.get(mobile + "/ver_code")).getJSONObject("data").getJSONObject("userinfo");
        DBSharedPreferences prefs = DBSharedPreferences.getPreferences();
        prefs.saveResultBoolean("IS_LOGIN", true);
        prefs.saveResultString("uid", info.getString("user_id"));
        prefs.saveResultString("token", info.getString("token"));
        prefs.saveResultString("mobile", mobile);
        return mobile;
    }

    private static synchronized String newMobile() {
        // Pre-increment, so the first mobile is BASE + 1.
        return String.valueOf(BASE + ++users);
    }

    private JSONObject api(String path, String token, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // kv is read as key, value pairs; an odd count throws when the last key has no value.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + path).post(form.build());
        // The token header is sent only when a token is given, so null calls go out anonymous.
        if (token != null) {
            request.header("token", token);
        }
        // A new OkHttpClient per call; the response is closed once its body has been parsed as
        // JSON.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private JSONObject user(String mobile) {
        // Throws NoSuchElementException when no user has the mobile, where LoginJobsTest.user
        // returns null.
        return server.table("user").toJavaList(JSONObject.class).stream()
                .filter(u -> mobile.equals(u.getString("mobile"))).findFirst().get();
    }

    /** The user's rows of a server table. */
    private List<JSONObject> rows(String table, String mobile) {
        // Rows belong to a user when their user_id equals the user's id.
        String id = user(mobile).getString("id");
        return server.table(table).toJavaList(JSONObject.class).stream()
                .filter(r -> id.equals(r.getString("user_id"))).collect(Collectors.toList());
    }

    private void chooseType(FeedbackActivity feedback, int index) {
        String name = server.table("feedback_type").getJSONObject(index).getString("name");
        // The type tags load from the server, so this waits until the one named at the index is
        // shown before tapping it.
        Host.waitUntil(() -> withText(feedback.findViewById(R.id.flowLayout), name) != null);
        withText(feedback.findViewById(R.id.flowLayout), name).performClick();
    }

    /** Taps the add cell and picks an image (the picker takes a tap 800 ms after the last at the earliest). */
    private void addImage(RecyclerView images, int color) throws IOException {
        // The add cell is always the last row, so its position is count − 1 before the pick. For
        // example, with one cell, row 0 becomes the image and the add cell moves to row 1.
        int count = images.getAdapter().getItemCount();
        long last = lastPick;
        // Waits until more than 800 ms have passed since the previous pick; the first call
        // compares against 0 and passes at once.
        Host.waitUntil(() -> System.currentTimeMillis() - last > 800);
        row(images, count - 1).findViewById(R.id.layout_add).performClick();
        galleryReturns(color, false);
        lastPick = System.currentTimeMillis();
        // The pick is in once the old add-cell position shows an image, that is, once its add
        // layout is gone.
        Host.waitUntil(() -> row(images, count - 1).findViewById(R.id.layout_add).getVisibility() == View.GONE);
    }

    /**
     * The gallery's part: once the app's permission check (a background task) has passed and the gallery is
     * open, a real PNG comes back to the app's result listener, cropped or compressed as the app asked.
     */
    private void galleryReturns(int color, boolean cropped) throws IOException {
        // The picker opens only after a background permission check, so this waits for the start
        // request to be queued.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(PictureSelectorActivity.class);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCut(cropped);
        // A crop path is set only for cropped picks; every pick gets the compressed path.
        media.setCutPath(cropped ? file.getPath() : null);
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        // Calls the picker's static result listener directly with the one picked file, instead of
        // running the picker screen.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    private static int centerColor(ImageView view) {
        Drawable d = view.getDrawable();
        if (d == null) {
            // With no drawable it returns 0, which never equals an opaque colour, so waits on the
            // colour keep polling.
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Draws into 20×20 and samples pixel (10, 10), the centre, so edges and scaling do not
        // matter.
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Assumes a primary clip with at least one item; it throws otherwise.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row view at an adapter position, after a layout pass of the list at a size that holds the rows. */
    private static View row(RecyclerView list, int position) {
        // Idles first so adapter changes are applied before the forced layout.
        Host.idle();
        // An unlaid list has width 0, so 1080 is used then. The height of 1920 lets more rows than
        // the first few get view holders.
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 1920);
        // Positions that get no view holder in that pass make this throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a row's download button to show the text, while FileDownloader's callbacks (10 ms apart) come in. */
    private static void waitForButton(RecyclerView list, int position, int text) {
        Host.waitUntil(() -> {
            // Each poll moves the clock 10 ms so FileDownloader's queued callbacks run between
            // checks.
            Host.advance(10);
            return list.getContext().getString(text).equals(text(row(list, position), R.id.button));
        });
    }

    /** The view of the pager's page. */
    private static View page(ViewPager pager, int position) {
        Host.idle();
        // Null until the fragment the adapter returns for the position has created its view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The first view under root that is a TextView showing the text. */
    private static View withText(View root, String text) {
        // Pre-order, depth-first; contentEquals compares the shown CharSequence, spans included,
        // with the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root of a type. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Checks the root itself before its children, depth-first, and returns null when nothing
        // matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
