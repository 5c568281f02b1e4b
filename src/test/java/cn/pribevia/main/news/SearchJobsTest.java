/*
 * Follows the search flow from the home screen: hot words appear as chips, a chip or a typed key
 * opens a results screen with a news tab and an app tab, and an app result leads to its info
 * screen and a download. results() selects a pager tab and reads the list out of that tab's
 * fragment view. The download is driven by advancing the clock until the server's down_num rises,
 * after which the saved file and the installer intent are checked.
 */
package cn.pribevia.main.news;

import static cn.pribevia.main.home.HomeJobsTest.opened;
import static cn.pribevia.main.home.HomeJobsTest.row;
import static cn.pribevia.main.news.NewsDetailsJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.db.AppDownloadManageController;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.app.AppInfoActivtiy;
import cn.pribevia.main.home.HomeJobsTest;
import cn.pribevia.main.search.SearchActivity;
import cn.pribevia.main.search.SearchResultActivity;
import cn.pribevia.weight.FlowLayout;

/** J20: hot words, a search by chip or by key, news and app results, and an app's download. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Selects the tab and idles so its fragment view exists before the rv list is read; in the
     * test below tab 0 holds news and tab 1 apps.
     */
    private static RecyclerView results(SearchResultActivity result, int tab) {
        ViewPager pager = result.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        Host.idle();
        return ((FragmentVPAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv);
    }

    @Test
    public void hotWordsAndTheSearchKeyOpenNewsAndAppResults() {
        MainActivity main = HomeJobsTest.openMain();
        main.findViewById(R.id.layout_search).performClick();
        SearchActivity search = Host.next();
        FlowLayout chips = search.findViewById(R.id.flowLayout);
        Host.waitUntil(() -> chips.getChildCount() > 0);
        assertEquals(5, chips.getChildCount());
        assertEquals("拉萨", ((TextView) chips.getChildAt(2)).getText().toString());

        // a chip searches its word: news 1 names Lhasa
        chips.getChildAt(2).performClick();
        SearchResultActivity result = Host.next();
        RecyclerView news = results(result, 0);
        Host.waitUntil(() -> news.getAdapter().getItemCount() > 0);
        assertEquals(1, news.getAdapter().getItemCount());
        row(news, 0).performClick();
        Intent intent = opened(NewsDetailsActivity.class);
        assertEquals("1", intent.getStringExtra("id"));

        // an empty key searches nothing; a typed one does
        EditText key = search.findViewById(R.id.et_search);
        // A key of only spaces starts no activity, so started() returns null; a typed key opens a
        // second results screen.
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(started());
        key.setText("藏");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result2 = Host.next();
        RecyclerView apps = results(result2, 1);
        Host.waitUntil(() -> apps.getAdapter().getItemCount() > 0);
        // 藏文输入法 and 藏汉词典
        assertEquals(2, apps.getAdapter().getItemCount());
        // Row 1 is app 3; tapping it opens the app info screen with id "3".
        View row = row(apps, 1);
        assertEquals("藏汉词典", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        row.performClick();
        intent = opened(AppInfoActivtiy.class);
        assertEquals("3", intent.getStringExtra("id"));

        // its button hands the app to MainActivity's download task; once the file is in, the server counts
        // the download and the installer opens (FileDownloader's callbacks come with a delay on the main looper)
        JSONObject app = Host.server().table("apps").getJSONObject(2);
        int downloads = app.getIntValue("down_num");
        row.findViewById(R.id.button).performClick();
        Host.idle();
        // The controller's first saved task names app 3, so the tap queued a download for it.
        assertEquals("3", new AppDownloadManageController(main).getAllTasks().get(0).app_id);
        // Each poll advances the clock by 20 so the downloader's delayed callbacks can run; the
        // wait ends when the server's down_num has gone up by one.
        Host.waitUntil(() -> {
            Host.advance(20);
            return app.getIntValue("down_num") == downloads + 1;
        });
        // The downloaded apk must sit under the default save root with its file name and be 200
        // bytes long before the installer intent is checked.
        String target = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), "app_tibdict.apk");
        assertEquals(200, new File(target).length());
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }
}
