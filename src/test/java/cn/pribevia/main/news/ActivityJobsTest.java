/*
 * Robolectric test of the Activity tab: it opens the main screen, switches tabs and waits for
 * three lists to fill from the test server, then follows a topic, the two "more" lists and an
 * activity's page. On that page it checks that collecting needs a login, that collect and
 * uncollect add and delete a type 3 row in the server's collections table, and that both lists
 * then hand the updated is_collection flag on to the page. It also checks that sharing to WeChat
 * depends on that package being installed. Its helpers come from HomeJobsTest and
 * NewsDetailsJobsTest.
 */
package cn.pribevia.main.news;

import static cn.pribevia.main.home.HomeJobsTest.count;
import static cn.pribevia.main.home.HomeJobsTest.opened;
import static cn.pribevia.main.home.HomeJobsTest.row;
import static cn.pribevia.main.news.NewsDetailsJobsTest.logIn;
import static cn.pribevia.main.news.NewsDetailsJobsTest.rows;
import static cn.pribevia.main.news.NewsDetailsJobsTest.started;
import static cn.pribevia.main.news.NewsDetailsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.home.HomeJobsTest;
import cn.pribevia.main.login.LoginActivity;

/** J19: the Activity tab, its "more" lists, a topic, and an activity's page with collect and share. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    /** Taps the row and returns the bean the app hands to BrowseActivity. */
    private static ActivityBean open(RecyclerView rv, int position) {
        // opened from HomeJobsTest gives the intent that started BrowseActivity; its bean extra is
        // cast to ActivityBean, so the cast fails if the row hands on anything else.
        row(rv, position).performClick();
        return (ActivityBean) opened(BrowseActivity.class).getSerializableExtra("bean");
    }

    @Test
    public void activityTabListsTopicsAndAPageToCollectAndShare() {
        MainActivity main = HomeJobsTest.openMain();
        // layout_main2 switches to the Activity tab; idling lets the tab attach before its views
        // are looked up.
        main.findViewById(R.id.layout_main2).performClick();
        Host.idle();
        // The tab's root view lets all three lists and the "more" buttons be found from one place.
        View tab = main.findViewById(R.id.rv_activity1).getRootView();
        // Waits for all three lists, since each loads on its own and checking one could leave
        // another empty.
        Host.waitUntil(() -> count(tab, R.id.rv_activity1) > 0 && count(tab, R.id.rv_activity2) > 0 && count(tab, R.id.rv_activity3) > 0);
        assertEquals(2, count(tab, R.id.rv_activity1));
        assertEquals(2, count(tab, R.id.rv_activity2));
        assertEquals(2, count(tab, R.id.rv_activity3));

        // a topic's details: header and its groups
        row(tab.findViewById(R.id.rv_activity2), 0).performClick();
        // Host.next returns the activity started by the click.
        ActivityTopicActivity topic = Host.next();
        Host.waitUntil(() -> topic.rv_topic.getAdapter().getItemCount() > 0);
        assertEquals("冬游高原", topic.tv_title.getText().toString());
        assertEquals(2, topic.rv_topic.getAdapter().getItemCount());

        // the topics' "more" list
        tab.findViewById(R.id.tv_more2).performClick();
        ActivityActivity topics = Host.next();
        Host.waitUntil(() -> topics.rv_activity_news.getAdapter().getItemCount() > 0);
        assertEquals(2, topics.rv_activity_news.getAdapter().getItemCount());
        row(topics.rv_activity_news, 1).performClick();
        Intent intent = opened(ActivityTopicActivity.class);
        // The row hands on the topic's id as a string extra; row 1 is topic "2".
        assertEquals("2", intent.getStringExtra("id"));

        // the first activities' "more" list opens an activity's page
        tab.findViewById(R.id.tv_more1).performClick();
        ActivityActivity list = Host.next();
        Host.waitUntil(() -> list.rv_activity_news.getAdapter().getItemCount() > 0);
        assertEquals(2, list.rv_activity_news.getAdapter().getItemCount());
        row(list.rv_activity_news, 0).performClick();
        BrowseActivity page = Host.next();
        assertEquals(Host.server().url() + "files/news_activity.html", shadowOf(page.webView).getLastLoadedUrl());

        // logged out, collect opens the login screen
        page.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_collect).performClick();
        // Logged out, collect only starts LoginActivity, and no collection row is written.
        opened(LoginActivity.class);

        logIn();
        page.findViewById(R.id.iv_share).performClick();
        Dialog sheet2 = ShadowDialog.getLatestDialog();
        TextView collect = sheet2.findViewById(R.id.tv_collect);
        sheet2.findViewById(R.id.layout_collect).performClick();
        // The label changes only after the server answers, so wait for it before reading the
        // table.
        Host.waitUntil(() -> collect.getText().toString().equals(page.getString(R.string.collected)));
        // Type 3 rows are activity collections; content_id "1" is the activity opened from row 0
        // of the list.
        assertEquals(1, rows("collections", "type", 3).size());
        assertEquals("1", rows("collections", "type", 3).get(0).getString("content_id"));
        // both lists that show it now hand on the collected activity
        assertEquals("1", open(list.rv_activity_news, 0).is_collection);
        assertEquals("1", open(tab.findViewById(R.id.rv_activity1), 0).is_collection);

        // A second click uncollects: the row is deleted and both lists hand on "0".
        sheet2.findViewById(R.id.layout_collect).performClick();
        Host.waitUntil(() -> collect.getText().toString().equals(page.getString(R.string.collect)));
        assertEquals(0, rows("collections", "type", 3).size());
        assertEquals("0", open(list.rv_activity_news, 0).is_collection);
        assertEquals("0", open(tab.findViewById(R.id.rv_activity1), 0).is_collection);

        // share: without WeChat the code says so; with it the link goes to WeChat
        sheet2.findViewById(R.id.tv_wechat).performClick();
        assertEquals(page.getString(R.string.uninstall_weixin), toast());
        // Registering com.tencent.mm in the shadowed package manager makes the app see WeChat as
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(wechat);
        sheet2.findViewById(R.id.tv_wechat).performClick();
        // The share goes out as an ACTION_SEND intent whose text starts with the activity's title
        // and a newline.
        intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("冬季全民健身活动报名通知\n"));
        assertEquals(page.getString(R.string.share_sucess), toast());
    }
}
