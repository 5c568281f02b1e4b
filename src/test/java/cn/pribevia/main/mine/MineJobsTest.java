package cn.pribevia.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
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
    private static final long BASE = 13700000000L + System.currentTimeMillis() % 9000 * 1000;
    private static int users;
    private long lastPick;
    private final ApiServer server = Host.server();
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- J37 profile and avatar ----

    @Test
    public void j37_loginShowsProfileAndAvatarChangeIsUploadedAndSaved() throws IOException {
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        LoginActivity login = open(main, R.id.layout_user);
        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        Host.waitUntil(() -> server.smsCodes.containsKey(mobile + "/ver_code"));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCodes.get(mobile + "/ver_code"));
        login.findViewById(R.id.tv_login).performClick();
        TextView nickname = main.findViewById(R.id.tv_nickname);
        Host.waitUntil(() -> nickname.getText().toString().equals("用户" + mobile.substring(7)));
        assertEquals(main.getString(R.string.mine_score) + "0", text(main, R.id.tv_score));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        assertTrue(login.isFinishing());

        main.findViewById(R.id.iv_head).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), gallery().getComponent().getClassName());
        File picked = image(Color.MAGENTA);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCut(true);
        media.setCutPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        JSONObject user = user(mobile);
        Host.waitUntil(() -> user.getString("avatar").startsWith(server.url() + "files/upload-"));
        ImageView head = main.findViewById(R.id.iv_head);
        Host.waitUntil(() -> centerColor(head) == Color.MAGENTA);
    }

    @Test
    public void j37_loggedOutEntriesOpenLoginOthersOpenDirectly() {
        MainActivity main = mine();
        for (int id : new int[]{R.id.iv_head, R.id.tv_vip_score, R.id.tv_activity_coupon, R.id.tv_collect,
                R.id.tv_feedback, R.id.tv_service, R.id.tv_invite}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_message_center).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextIntent().getComponent().getClassName());
        main.findViewById(R.id.tv_setup).performClick();
        assertEquals(SetupActivity.class.getName(), nextIntent().getComponent().getClassName());
        main.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    // ---- J38 invite ----

    @Test
    public void j38_inviteSharesTheAppLinkToWechatAndAddsTheShareScore() throws IOException {
        String mobile = login();
        install("com.tencent.mm");
        MainActivity main = mine();
        main.findViewById(R.id.tv_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/cc/Down/index"));
        assertEquals(main.getString(R.string.share_sucess), ShadowToast.getTextOfLatestToast());
        JSONObject user = user(mobile);
        Host.waitUntil(() -> user.getIntValue("score") == 5);
    }

    @Test
    public void j38_missingAppOrCopiedLinkAddsNoScore() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        main.findViewById(R.id.tv_invite).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_qq).performClick();
        assertEquals(main.getString(R.string.uninstall_qq), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_friends).performClick();
        assertEquals(main.getString(R.string.uninstall_weixin), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_copy_url).performClick();
        assertEquals("http://share.example/cc/Down/index", clipboard());
        assertNull(nextIntent());
        Host.idle();
        assertEquals(0, user(mobile).getIntValue("score"));
    }

    // ---- J39 VIP score ----

    @Test
    public void j39_scoreTasksSignInBannerAndLinks() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        VipScoreActivity vip = open(main, R.id.tv_vip_score);
        Host.waitUntil(() -> text(vip, R.id.tv5).equals("已签到0天"));
        assertEquals("0", text(vip, R.id.tv_score));
        assertEquals(vip.getString(R.string.score_sign), text(vip, R.id.tv_sign));
        assertEquals(vip.getString(R.string.score_read_intro) + "+2", text(vip, R.id.tv10));
        assertEquals("今日 0/5", text(vip, R.id.tv_read_count));
        assertEquals(vip.getString(R.string.score_share_intro) + "+3", text(vip, R.id.tv13));
        assertEquals(vip.getString(R.string.score_invite_intro) + "+5", text(vip, R.id.tv16));
        assertEquals(vip.getString(R.string.score_shop_intro) + "+10", text(vip, R.id.tv20));
        Host.waitUntil(() -> vip.findViewById(R.id.layout_banenr).getVisibility() == View.GONE);
        assertTrue(find(vip.findViewById(R.id.banner), RecyclerView.class).getAdapter().getItemCount() >= 2);

        vip.findViewById(R.id.tv_sign).performClick();
        Host.waitUntil(() -> text(vip, R.id.tv_score).equals("5"));
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals(vip.getString(R.string.score_signed), text(vip, R.id.tv_sign));
        assertEquals("已签到1天", text(vip, R.id.tv5));
        assertEquals(5, user(mobile).getIntValue("score"));
        vip.findViewById(R.id.tv_sign).performClick();
        Host.idle();
        assertEquals(1, ShadowToast.shownToastCount());

        vip.findViewById(R.id.tv_store_in).performClick();
        assertEquals(StoreActivity.class.getName(), nextIntent().getComponent().getClassName());
        vip.findViewById(R.id.layout_change_record).performClick();
        assertEquals(OrderActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    // ---- J40 coupons ----

    @Test
    public void j40_couponsShowThreeTabsOfTwoCoupons() throws IOException {
        login();
        CouponActivity coupons = open(mine(), R.id.tv_activity_coupon);
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        String third = coupons.getString(R.string.coupon_status3) + "(0)";
        assertEquals(coupons.getString(R.string.coupon_status1) + "(2)", pager.getAdapter().getPageTitle(0));
        withText(coupons.findViewById(R.id.magic), third).performClick();
        Host.idle();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView list = find(page(pager, 2), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertEquals(NewsDetailsActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    // ---- J41 collections ----

    @Test
    public void j41_collectionsListNewsAndActivitiesAndUncollectingRemoves() throws IOException {
        String mobile = login();
        String token = user(mobile).getString("token");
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
        Intent browse = nextIntent();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(2, browse.getIntExtra("type", 0));

        row(news, 0).performClick();
        NewsDetailsActivity details = Host.next();
        Host.waitUntil(() -> text(details, R.id.tv_news_title).equals(title));
        details.findViewById(R.id.iv_share).performClick();
        Host.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_collect).performClick();
        Host.waitUntil(() -> news.getAdapter().getItemCount() == 0);
        assertEquals(1, server.table("collections").stream()
                .filter(c -> ((JSONObject) c).getString("user_id").equals(user(mobile).getString("id"))).count());
    }

    // ---- J42 message center ----

    @Test
    public void j42_pushMessagesOpenTheNewsAndSystemMessagesTheirContent() {
        MessageCenterActivity center = open(mine(), R.id.tv_message_center);
        ViewPager pager = center.findViewById(R.id.viewPager);
        RecyclerView push = find(page(pager, 0), RecyclerView.class);
        Host.waitUntil(() -> push.getAdapter().getItemCount() == 2);
        assertEquals("专题推荐", text(row(push, 0), R.id.tv_title));
        assertEquals("本周专题报道", text(row(push, 0), R.id.tv_content));
        row(push, 0).performClick();
        Intent news = nextIntent();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2", news.getStringExtra("id"));

        pager.setCurrentItem(1);
        RecyclerView sys = find(page(pager, 1), RecyclerView.class);
        Host.waitUntil(() -> sys.getAdapter().getItemCount() > 0);
        int last = sys.getAdapter().getItemCount() - 1;
        assertEquals("欢迎使用", text(row(sys, last), R.id.tv_title));
        row(sys, last).performClick();
        WebviewActivity web = Host.next();
        assertEquals(3, web.getIntent().getIntExtra("type", 0));
        assertEquals("<p>欢迎使用本应用，祝您阅读愉快。</p>", web.getIntent().getStringExtra("content"));
    }

    // ---- J43 feedback ----

    @Test
    public void j43_feedbackWithTypeImageAndContactIsSubmittedAndTheReplyShows() throws IOException {
        String mobile = login();
        MainActivity main = mine();
        FeedbackActivity feedback = open(main, R.id.tv_feedback);
        String type = server.table("feedback_type").getJSONObject(1).getString("name");
        Host.waitUntil(() -> withText(feedback.findViewById(R.id.flowLayout), type) != null);
        withText(feedback.findViewById(R.id.flowLayout), type).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("字体太小");
        RecyclerView images = feedback.findViewById(R.id.rv_img);
        pickFeedbackImage(images, Color.BLUE);
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13900000000");
        feedback.findViewById(R.id.tv_submit).performClick();
        Host.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(feedback, R.id.et_content));
        assertEquals(1, images.getAdapter().getItemCount());
        JSONObject row = last(server.table("feedback").toJavaList(JSONObject.class));
        assertEquals(user(mobile).getString("id"), row.getString("user_id"));
        assertEquals(type, row.getString("type"));
        assertEquals("字体太小", row.getString("content"));
        assertEquals("13900000000", row.getString("contact"));
        assertTrue(row.getString("images").matches(java.util.regex.Pattern.quote(server.url()) + "files/upload-\\d+\\.png"));

        server.replyFeedback(row.getString("id"), "下个版本调大");
        FeedbackActivity again = open(main, R.id.tv_feedback);
        RecyclerView replies = again.findViewById(R.id.rv_reply);
        Host.waitUntil(() -> replies.getAdapter().getItemCount() == 1);
        View reply = row(replies, 0);
        assertEquals(again.getString(R.string.feedback_show_reply), text(reply, R.id.tv_status));
        assertEquals(View.GONE, reply.findViewById(R.id.layout_reply).getVisibility());
        reply.findViewById(R.id.tv_status).performClick();
        reply = row(replies, 0);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.layout_reply).getVisibility());
        assertEquals("下个版本调大", text(reply, R.id.tv_reply));
    }

    @Test
    public void j43_submitChecksTypeContentImageAndContactAndTakesAtMostNineImages() throws IOException {
        login();
        FeedbackActivity feedback = open(mine(), R.id.tv_feedback);
        View submit = feedback.findViewById(R.id.tv_submit);
        submit.performClick();
        assertEquals(feedback.getString(R.string.feedback_type), ShadowToast.getTextOfLatestToast());
        String type = server.table("feedback_type").getJSONObject(0).getString("name");
        Host.waitUntil(() -> withText(feedback.findViewById(R.id.flowLayout), type) != null);
        withText(feedback.findViewById(R.id.flowLayout), type).performClick();
        submit.performClick();
        assertEquals(feedback.getString(R.string.feedback_content_err), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("建议");
        submit.performClick();
        assertEquals(feedback.getString(R.string.feedback_img), ShadowToast.getTextOfLatestToast());
        RecyclerView images = feedback.findViewById(R.id.rv_img);
        for (int i = 0; i < 9; i++) {
            pickFeedbackImage(images, Color.GREEN);
        }
        assertEquals(9, images.getAdapter().getItemCount());
        assertEquals(View.GONE, row(images, 8).findViewById(R.id.layout_add).getVisibility());
        row(images, 8).findViewById(R.id.iv_del).performClick();
        assertEquals(9, images.getAdapter().getItemCount());
        int before = server.table("feedback").size();
        submit.performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_err), ShadowToast.getTextOfLatestToast());
        Host.idle();
        assertEquals(before, server.table("feedback").size());
    }

    // ---- J44 customer service and about ----

    @Test
    public void j44_serviceShowsContactRowsThatCopyAndAboutShowsTheServersHtml() throws IOException {
        login();
        MainActivity main = mine();
        ServiceActivity service = open(main, R.id.tv_service);
        JSONObject contact = server.settings().getJSONObject("contact");
        Host.waitUntil(() -> text(service, R.id.tv_company_address).equals(contact.getString("address")));
        assertEquals(contact.getString("website"), text(service, R.id.tv_company_website));
        assertEquals(contact.getString("cooperation_tel"), text(service, R.id.tv_business_cooperation));
        assertEquals(service.getString(R.string.service_time) + contact.getString("work_time"), text(service, R.id.tv_work_time));
        service.findViewById(R.id.layout_wechat_number).performLongClick();
        assertEquals(contact.getString("wechat_server"), clipboard());
        assertEquals(service.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        AboutActivity about = open(main, R.id.tv_about);
        WebView web = about.findViewById(R.id.webView);
        Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(contact.getString("about")));
    }

    // ---- J45 settings ----

    @Test
    public void j45_readSetupDownloadSetupClearCacheAndAgreements() throws IOException {
        com.bumptech.glide.Glide.tearDown(); // a new process: Glide's cache folder is this run's
        MainActivity main = mine();
        File cache = new File(com.bumptech.glide.Glide.getPhotoCacheDir(app), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        SetupActivity setup = open(main, R.id.tv_setup);
        assertTrue(text(setup, R.id.tv_cache_size).endsWith("KB"));
        setup.findViewById(R.id.layout_clear_cache).performClick();
        assertEquals("0M", text(setup, R.id.tv_cache_size));
        assertEquals(setup.getString(R.string.clear_cache_suc), ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> !cache.exists());

        ReadSetupActivity read = open(setup, R.id.tv_read_setup);
        read.findViewById(R.id.layout_big).performClick();
        read.findViewById(R.id.iv_wifi_auto_img).performClick();
        assertEquals(1, DBSharedPreferences.getPreferences().getResultInt("font_size", 2));
        assertTrue(DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false));
        assertEquals(R.mipmap.icon_switch_on, shadowOf(((ImageView) read.findViewById(R.id.iv_wifi_auto_img)).getDrawable()).getCreatedFromResId());
        NewsDetailsActivity news = Host.start(new Intent(app, NewsDetailsActivity.class).putExtra("id", "1"));
        assertEquals(150, ((WebView) news.findViewById(R.id.webView)).getSettings().getTextZoom());
        read.findViewById(R.id.layout_small).performClick();
        Host.idle();
        assertEquals(50, ((WebView) news.findViewById(R.id.webView)).getSettings().getTextZoom());

        DownloadSetupActivity download = open(setup, R.id.tv_download_setup);
        assertEquals(download.getString(R.string.download_path), text(download, R.id.tv_download_path_title));

        setup.findViewById(R.id.tv_agreement1).performClick();
        assertEquals(1, nextIntent().getIntExtra("type", 0));
        setup.findViewById(R.id.tv_agreement2).performClick();
        WebviewActivity conceal = Host.next();
        assertEquals(4, conceal.getIntent().getIntExtra("type", 0));
    }

    // ---- J46 addresses ----

    @Test
    public void j46_addEditDeleteAddressesAndPickOneForAnOrder() throws IOException {
        String mobile = login();
        SetupActivity setup = open(mine(), R.id.tv_setup);
        AddressManageActivity manage = open(setup, R.id.tv_address);
        RecyclerView list = manage.findViewById(R.id.rv_address);
        EditAddressActivity add = open(manage, R.id.tv_add);
        ((EditText) add.findViewById(R.id.et_name)).setText("卓玛");
        ((EditText) add.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) add.findViewById(R.id.et_address)).setText("北京中路2号");
        add.findViewById(R.id.tv_city).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView1)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wheelView3)).setCurrentItem(2);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("西藏自治区拉萨市达孜区", text(add, R.id.tv_city));
        add.findViewById(R.id.tv_save).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("西藏自治区拉萨市达孜区北京中路2号", text(row(list, 0), R.id.tv_address));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());

        row(list, 0).performClick();
        EditAddressActivity edit = Host.next();
        assertEquals("卓玛", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_address)).setText("北京中路3号");
        edit.findViewById(R.id.tv_save1).performClick();
        Host.waitUntil(() -> text(row(list, 0), R.id.tv_address).endsWith("3号"));
        String id = mineRows("address", mobile).getString("id");
        assertEquals("北京中路3号", mineRows("address", mobile).getString("address"));

        api("api/mall/Address/add", user(mobile).getString("token"), "name", "次仁", "mobile", mobile,
                "region", "青海省西宁市城东区", "address", "八一路1号", "status", "0");
        CreateOrderActivity order = Host.start(new Intent(app, CreateOrderActivity.class).putExtra("goods_id", "1")
                .putExtra("img", "files/red.png").putExtra("name", "保温杯").putExtra("score", "100").putExtra("stock", "20"));
        Host.waitUntil(() -> text(order, R.id.tv_name).equals("卓玛"));
        order.findViewById(R.id.layout_address).performClick();
        Intent pickIntent = shadowOf(app).peekNextStartedActivity();
        AddressManageActivity pick = Host.next();
        RecyclerView pickList = pick.findViewById(R.id.rv_address);
        Host.waitUntil(() -> pickList.getAdapter().getItemCount() == 2);
        row(pickList, 1).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(order).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("次仁", text(order, R.id.tv_name));

        row(list, 0).findViewById(R.id.iv).performClick();
        EditAddressActivity del = Host.next();
        del.findViewById(R.id.tv_del).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(find(server.table("address").toJavaList(JSONObject.class), id));
    }

    @Test
    public void j46_addressNeedsNameMobileRegionAndStreet() throws IOException {
        login();
        Host.bindServices();
        EditAddressActivity add = Host.start(new Intent(app, EditAddressActivity.class).putExtra("type", 0));
        int before = server.table("address").size();
        String[] fields = {"name", "mobile", "region", "street"};
        int[] messages = {R.string.address_name_err, R.string.address_mobile_err, R.string.address_area_err, R.string.address_err};
        for (int i = 0; i < 4; i++) {
            add.findViewById(R.id.tv_save).performClick();
            assertEquals(fields[i], add.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            if (i == 0) ((EditText) add.findViewById(R.id.et_name)).setText("卓玛");
            if (i == 1) ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000000");
            if (i == 2) {
                add.findViewById(R.id.tv_city).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
                assertEquals("四川省成都市锦江区", text(add, R.id.tv_city));
            }
        }
        Host.idle();
        assertEquals(before, server.table("address").size());
    }

    // ---- helpers ----

    /** The app from its launcher, through the first-run agreement, with the Mine tab shown. */
    private MainActivity mine() {
        Host.launch();
        Host.advance(3000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.tv_confirm).performClick();
        }
        MainActivity main = Host.next();
        main.findViewById(R.id.layout_main5).performClick();
        Host.idle();
        return main;
    }

    /** Taps a view and starts the activity the app asked for. */
    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        Host.idle();
        return Host.next();
    }

    /** The gallery the app opens once the permission check (on a background task) has passed. */
    private Intent gallery() {
        Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextIntent();
    }

    private Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs a new user in through the server (SMS code, mobile login) and saves what LoginActivity saves. */
    private String login() throws IOException {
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
        return String.valueOf(BASE + ++users);
    }

    private JSONObject api(String path, String token, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + path).post(form.build());
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private JSONObject user(String mobile) {
        for (JSONObject u : server.table("user").toJavaList(JSONObject.class)) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** The user's last row of a table. */
    private JSONObject mineRows(String table, String mobile) {
        JSONObject found = null;
        for (JSONObject r : server.table(table).toJavaList(JSONObject.class)) {
            if (user(mobile).getString("id").equals(r.getString("user_id"))) {
                found = r;
            }
        }
        return found;
    }

    private static JSONObject find(java.util.List<JSONObject> rows, String id) {
        for (JSONObject r : rows) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject last(java.util.List<JSONObject> rows) {
        return rows.get(rows.size() - 1);
    }

    /** The gallery's part: the picked image comes back to the app's result listener (compressed, as configured). */
    private void pickFeedbackImage(RecyclerView images, int color) throws IOException {
        int count = images.getAdapter().getItemCount();
        long picked0 = lastPick;
        Host.waitUntil(() -> System.currentTimeMillis() - picked0 > 800); // the picker takes no tap within 800 ms
        row(images, count - 1).findViewById(R.id.layout_add).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), gallery().getComponent().getClassName());
        lastPick = System.currentTimeMillis();
        File picked = image(color);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCompressed(true);
        media.setCompressPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Host.waitUntil(() -> images.getAdapter().getItemCount() == Math.min(count + 1, 9));
    }

    /** A real PNG of one colour, as the gallery hands back. */
    private File image(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int centerColor(ImageView view) {
        Drawable d = view.getDrawable();
        if (d == null) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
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
        Host.idle();
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that is a TextView showing the text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the pager's page. */
    private static View page(ViewPager pager, int position) {
        Host.idle();
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The first view under root of a type. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
