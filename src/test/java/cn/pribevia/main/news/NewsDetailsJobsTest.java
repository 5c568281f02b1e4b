/*
 * Drives the news details screen, the all-comments screen and the report screen under Robolectric
 * by clicking real views, then checks both the widgets and the rows kept in the test server's JSON
 * tables. The static helpers open a details screen for a news id, pop the next started activity,
 * filter a server table by one field, open the share sheet, read the latest toast and submit
 * editor text. SearchJobsTest reuses started(). Tests that need a user log in through the login
 * screen, some only after checking what a logged-out tap does.
 */
package cn.pribevia.main.news;

import static cn.pribevia.main.home.HomeJobsTest.opened;
import static cn.pribevia.main.home.HomeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.home.HomeJobsTest;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.login.LoginJobsTest;
import cn.pribevia.main.mine.ReadSetupActivity;

/** J16–J18: news details (like, collect, comments, font size, link, share), all comments and the report. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsJobsTest {
    /**
     * Login mobile of the reader whose likes, collections, comments and reports are checked; rows
     * written after this login are expected to carry user_id "1".
     */
    static final String MOBILE = "13800000001";

    /**
     * Runs after every test, pass or fail, so requests a test left in flight are settled before
     * the next test starts.
     */
    @After
    public void settle() throws Exception {
        Host.settleRequests();
    }

    /** Logs the reader in on the app's login screen. */
    public static void logIn() {
        LoginJobsTest.login(MOBILE);
    }

    /**
     * Passes the news id as the "id" extra and waits until the title text is filled, which is how
     * callers know the detail has loaded before they read the screen.
     */
    static NewsDetailsActivity openDetails(String id) {
        Host.server();
        Host.bindServices();
        NewsDetailsActivity d = Host.start(new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("id", id));
        Host.waitUntil(() -> d.tv_news_title.getText().length() > 0);
        return d;
    }

    /**
     * Robolectric's queue of started activities is consumed by this call, so each call returns the
     * next intent, or null when nothing more was started.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares as strings so that a value of 1 matches a field stored as 1 or "1"; a missing field
     * gives getString null, which the equals never matches. Example: rows("comments", "news_id",
     * 1) returns every comment row of news 1.
     */
    static List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : Host.server().table(table)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                l.add((JSONObject) o);
            }
        }
        return l;
    }

    /**
     * Taps the share icon and returns the latest dialog, the share sheet, whose collect, font,
     * copy, share and report entries the tests reach through it.
     */
    static Dialog sheet(NewsDetailsActivity d) {
        d.findViewById(R.id.iv_share).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Host.idle runs first so a toast shown from a pending callback exists before its text is
     * read.
     */
    static String toast() {
        Host.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the text and fires the keyboard send action, the path the comment boxes submit on; an
     * empty string exercises the refusal.
     */
    static void send(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void newsDetailsShowLikeAndCollectAfterLoggingIn() {
        MainActivity main = HomeJobsTest.openMain();
        RecyclerView head = main.findViewById(R.id.rv_news_head);
        // The headline list fills asynchronously; its row 0 is news 1, whose title is asserted
        // below.
        Host.waitUntil(() -> head.getAdapter().getItemCount() > 0);
        row(head, 0).performClick();
        NewsDetailsActivity d = Host.next();
        // Waits for both the title and the comment list so the counts below compare loaded data.
        Host.waitUntil(() -> d.tv_news_title.getText().length() > 0 && d.rv_comment.getAdapter().getItemCount() > 0);
        assertEquals("拉萨冬季旅游季开幕", d.tv_news_title.getText().toString());
        assertTrue(shadowOf(d.webView).getLastLoadDataWithBaseURL().data.contains("拉萨冬季旅游季开幕"));
        // The list size and the count label must both equal the number of news 1 comments on the
        // server.
        int comments = rows("comments", "news_id", 1).size();
        assertEquals(comments, d.rv_comment.getAdapter().getItemCount());
        assertEquals(String.valueOf(comments), d.tv_comment_count.getText().toString());
        // Baseline for the toggle: the like below must raise the label to likes + 1 and the unlike
        // bring it back to likes.
        int likes = Integer.parseInt(d.tv_like_count.getText().toString());

        // the news' like button (the comment rows have their own)
        View like = (View) d.iv_like.getParent();
        // logged out, like opens the login screen; after logging in there it counts
        like.performClick();
        opened(LoginActivity.class);
        logIn();
        // The second tap, now logged in, sends the like; the label and exactly one news_likes row
        // for news 1 confirm it.
        like.performClick();
        Host.waitUntil(() -> d.tv_like_count.getText().toString().equals(String.valueOf(likes + 1)));
        assertEquals(1, rows("news_likes", "news_id", 1).size());
        // opened again, the liked news shows the liked heart
        assertEquals(R.mipmap.likeyes, shadowOf(openDetails("1").iv_like.getDrawable()).getCreatedFromResId());
        // Tapping again on the first screen d toggles the like off, restoring the count and
        // deleting the row.
        like.performClick();
        Host.waitUntil(() -> d.tv_like_count.getText().toString().equals(String.valueOf(likes)));
        assertEquals(0, rows("news_likes", "news_id", 1).size());

        // collect and uncollect from the sheet
        Dialog sheet = sheet(d);
        TextView collect = sheet.findViewById(R.id.tv_collect);
        assertEquals(d.getString(R.string.collect), collect.getText().toString());
        sheet.findViewById(R.id.layout_collect).performClick();
        // The label switches to the collected string once the server answers; the stored
        // collection row must carry type "1" and a toast confirms it.
        Host.waitUntil(() -> collect.getText().toString().equals(d.getString(R.string.collected)));
        JSONObject row = rows("collections", "content_id", 1).get(0);
        assertEquals("1", row.getString("type"));
        assertEquals("收藏成功", toast());
        // A second tap on the same sheet uncollects; other type-1 collections may remain, but none
        // for content 1.
        sheet.findViewById(R.id.layout_collect).performClick();
        Host.waitUntil(() -> collect.getText().toString().equals(d.getString(R.string.collect)));
        assertTrue(rows("collections", "type", 1).stream().noneMatch(o -> "1".equals(o.getString("content_id"))));

        // the comment count opens all comments
        d.tv_comment_count.performClick();
        Intent intent = opened(CommentActivity.class);
        // The comment screen receives the news id as a string extra.
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void commentsLoadMoreAddAndLike() {
        // Appends 16 comments to news 3, each a clone of table row 6 with ids 1000 to 1015 and
        // rising createtime, so news 3 has more comments than one page shows; cloning leaves row 6
        // itself unchanged.
        JSONArray table = Host.server().table("comments");
        List<JSONObject> seeded = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            JSONObject c = (JSONObject) table.getJSONObject(6).clone();
            c.put("id", 1000 + i);
            c.put("news_id", 3);
            c.put("createtime", 1700000000L + i);
            seeded.add(c);
        }
        table.addAll(seeded);
        logIn();
        NewsDetailsActivity d = openDetails("3");
        // The first page shows 15 rows and loading more brings the list to 16, the base from which
        // the count label later reads 17.
        Host.waitUntil(() -> d.rv_comment.getAdapter().getItemCount() == 15);
        assertTrue(d.refresh.autoLoadMore());
        Host.waitUntil(() -> d.rv_comment.getAdapter().getItemCount() == 16);
        Host.advance(1000);

        // an empty comment is refused with the code's message
        send(d.et_comment, "");
        assertEquals(d.getString(R.string.commet_err), toast());
        send(d.et_comment, "好消息");
        // After a successful send the list is back at 15 rows with the new comment in row 0, and
        // the count label goes from 16 to 17.
        Host.waitUntil(() -> d.rv_comment.getAdapter().getItemCount() == 15
                && ((TextView) row(d.rv_comment, 0).findViewById(R.id.tv_comment)).getText().toString().equals("好消息"));
        assertEquals("评论成功", toast());
        assertEquals("17", d.tv_comment_count.getText().toString());
        // Finds the new comment's server row to learn the id it was given, used for the like check
        // below.
        JSONObject mine = rows("comments", "news_id", 3).stream().filter(c -> "好消息".equals(c.getString("content"))).findFirst().get();

        View row = row(d.rv_comment, 0);
        row.findViewById(R.id.layout_like).performClick();
        // Liking the reader's own comment sets its like label to 1 and stores one comment_likes
        // row for that id.
        Host.waitUntil(() -> ((TextView) row(d.rv_comment, 0).findViewById(R.id.tv_comment_count)).getText().toString().equals("1"));
        assertEquals(1, rows("comment_likes", "comment_id", mine.get("id")).size());
    }

    @Test
    public void sheetSetsFontSizeCopiesTheLinkAndShares() {
        logIn();
        NewsDetailsActivity d = openDetails("4");
        // The web view starts at text zoom 100; choosing the big size on the read setup screen
        // must set the still-open details page to 150.
        assertEquals(100, d.webView.getSettings().getTextZoom());
        sheet(d).findViewById(R.id.tv_font).performClick();
        ReadSetupActivity setup = Host.next();
        setup.findViewById(R.id.layout_big).performClick();
        Host.idle();
        assertEquals(150, d.webView.getSettings().getTextZoom());

        // Copy puts news 4's detail API URL, built on the server's base URL, on the clipboard and
        // shows the copy toast.
        sheet(d).findViewById(R.id.tv_copy_url).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Host.server().url() + "api/News/detail?news_id=4", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(d.getString(R.string.copy), toast());

        // without WeChat on the device the sheet says so and stays open
        Dialog sheet = sheet(d);
        sheet.findViewById(R.id.tv_wechat).performClick();
        assertEquals(d.getString(R.string.uninstall_weixin), toast());
        assertTrue(sheet.isShowing());

        // Registering the package with the shadow package manager makes the share app count as
        // installed for the second tap.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(d.getPackageManager()).installPackage(wechat);
        // Share log rows so far; a successful share must add one score_log row with memo
        // shareNews.
        int shares = rows("score_log", "memo", "shareNews").size();
        sheet.findViewById(R.id.tv_wechat).performClick();
        // The share is a plain ACTION_SEND aimed at that package, with news 4's link ending its
        // text.
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mm", intent.getPackage());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("api/News/detail?news_id=4"));
        assertEquals(d.getString(R.string.share_sucess), toast());
        Host.waitUntil(() -> rows("score_log", "memo", "shareNews").size() == shares + 1);
    }

    @Test
    public void allCommentsShowHotAndPagedOnesLikeAndAdd() {
        logIn();
        Host.bindServices();
        // Starts the all-comments screen directly for news 1, without going through the details
        // screen.
        CommentActivity c = Host.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("id", "1"));
        Host.waitUntil(() -> c.rv_comment.getAdapter().getItemCount() > 0);
        int all = rows("comments", "news_id", 1).size();
        assertEquals(all, c.rv_comment.getAdapter().getItemCount());
        // the three most liked: 7, 5 and 2 likes
        assertEquals(3, c.rv_hot.getAdapter().getItemCount());
        View hot = row(c.rv_hot, 0);
        assertEquals("7", ((TextView) hot.findViewById(R.id.tv_comment_count)).getText().toString());
        String top = ((TextView) hot.findViewById(R.id.tv_comment)).getText().toString();

        // liking a hot comment also marks it in the full list
        hot.findViewById(R.id.layout_like).performClick();
        Host.waitUntil(() -> ((TextView) row(c.rv_hot, 0).findViewById(R.id.tv_comment_count)).getText().toString().equals("8"));
        // The top hot row is server comment 4, the one with 7 likes, so its like writes a
        // comment_likes row for id 4.
        assertEquals(1, rows("comment_likes", "comment_id", 4).size());
        boolean inList = false;
        // Scans every row of the full list for the hot comment's text and requires its like label
        // to read 8 there too; inList proves it was found.
        for (int i = 0; i < all; i++) {
            View r = row(c.rv_comment, i);
            if (((TextView) r.findViewById(R.id.tv_comment)).getText().toString().equals(top)) {
                assertEquals("8", ((TextView) r.findViewById(R.id.tv_comment_count)).getText().toString());
                inList = true;
            }
        }
        assertTrue(inList);
        // Tapping again unlikes, removing the comment_likes row for comment 4.
        hot.findViewById(R.id.layout_like).performClick();
        Host.waitUntil(() -> rows("comment_likes", "comment_id", 4).isEmpty());

        send(c.et_comment, "");
        assertEquals(c.getString(R.string.commet_err), toast());
        send(c.et_comment, "写得好");
        // A sent comment grows this list by one, with the reader's user_id "1" on the server and
        // the text in row 0.
        Host.waitUntil(() -> c.rv_comment.getAdapter().getItemCount() == all + 1);
        assertEquals("1", rows("comments", "content", "写得好").get(0).getString("user_id"));
        assertEquals("写得好", ((TextView) row(c.rv_comment, 0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void reportSendsTheChosenTypeAndRefusesAnEmptyText() {
        // Opened before logging in, so the first report tap has no user and goes to the login
        // screen.
        NewsDetailsActivity d = openDetails("5");
        // logged out the report opens the login screen
        sheet(d).findViewById(R.id.tv_complaint).performClick();
        opened(LoginActivity.class);
        logIn();
        sheet(d).findViewById(R.id.tv_complaint).performClick();
        ComplaintActivity report = Host.next();
        Host.waitUntil(() -> report.rv_cause.getAdapter().getItemCount() > 0);
        // Four report causes are listed; row 2 is picked, which the server must store as type "3".
        assertEquals(4, report.rv_cause.getAdapter().getItemCount());
        row(report.rv_cause, 2).performClick();

        // With a cause picked but no text the submit is refused locally: the cause6 hint toast and
        // no complaint row for news 5.
        report.tv_submit.performClick();
        assertEquals(report.getString(R.string.complaint_cause6_hint), toast());
        assertTrue(rows("complaint", "news_id", 5).isEmpty());

        report.et_cause.setText("标题与内容不符");
        report.tv_submit.performClick();
        // The report screen finishing marks the accepted submit; the complaint row then holds
        // type, text and user.
        Host.waitUntil(report::isFinishing);
        JSONObject row = rows("complaint", "news_id", 5).get(0);
        assertEquals("3", row.getString("type"));
        assertEquals("标题与内容不符", row.getString("content"));
        assertEquals("1", row.getString("user_id"));
        assertEquals("举报成功", toast());
    }
}
