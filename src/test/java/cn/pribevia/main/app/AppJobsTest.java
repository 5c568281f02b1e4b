package cn.pribevia.main.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.MainActivity;

/**
 * The App tab (J21–J27): store home, categories, ranking, must-have apps, details and rating, downloads through
 * FileDownloader's service against the stand-in server, install/open/update and the download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /** A large apk on the stand-in server, so that a download lasts long enough to be paused. */
    private static final File BIG = new File(System.getProperty("stub.server.dir", "stubs/server"), "files/app_big_test.apk");
    private static final long BIG_SIZE = 64L << 20;

    private ActivityController<MainActivity> mainController;
    private final String apps = Host.server().table("apps").toJSONString();
    private final String scores = Host.server().table("app_scores").toJSONString();

    /** The stand-in server lives across tests: its app store tables go back to how they were. */
    @After
    public void restore() {
        // the app's LiveEventBus observers outlive a test unless its main screen ends
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        BIG.delete();
        reset("apps", apps);
        reset("app_scores", scores);
    }

    private static void reset(String table, String json) {
        JSONArray rows = Host.server().table(table);
        rows.clear();
        rows.addAll(JSONArray.parseArray(json));
    }

    /** From the launcher through the agreement to the App tab; answers the tab's view. */
    private View appTab() throws Exception {
        Host.launch();
        Host.advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.layout_main3).performClick();
        Host.idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppFragment) return f.getView();
        }
        throw new AssertionError("no App tab");
    }

    private static JSONObject app(String id) {
        for (Object o : Host.server().table("apps")) {
            if (id.equals(((JSONObject) o).getString("Id"))) return (JSONObject) o;
        }
        throw new AssertionError("no app " + id);
    }

    /** Points the app's file at a 64 MB apk of the server. */
    private static void bigFile(JSONObject app) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(BIG, "rw")) {
            f.setLength(BIG_SIZE);
        }
        BIG.deleteOnExit();
        app.put("file", "files/" + BIG.getName());
    }

    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView button(RecyclerView rv, int i) {
        return row(rv, i).findViewById(R.id.button);
    }

    private static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Waits for a view's text while the clock goes on: FileDownloader hands its callbacks to the main looper
     * in batches, 10 ms apart.
     */
    private static void waitText(Supplier<CharSequence> view, String text) {
        waitFor(() -> text.equals(view.get().toString()));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        Host.waitUntil(() -> {
            Host.advance(10);
            return condition.getAsBoolean();
        });
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The system's part of installing: the package with its version and a launcher activity. */
    private static void install(String pkg, int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /** J21: banner (type 0) and the first page of apps with their download buttons. */
    @Test
    public void storeHomeShowsBannerAndApps() throws Exception {
        View tab = appTab();
        RecyclerView rv = tab.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("藏文输入法", text(rv, 0, R.id.tv_app_name));
        assertEquals("学习工具", text(rv, 0, R.id.tv_app_cate));
        assertEquals(str(R.string.download), button(rv, 0).getText().toString());
        // two banners of type 0: two pages, two dots
        android.view.ViewGroup banner = tab.findViewById(R.id.banner);
        Host.waitUntil(() -> ((android.view.ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
    }

    /** J22: the categories, then the apps of the one tapped. */
    @Test
    public void categoriesOpenTheAppsOfOneCategory() throws Exception {
        View tab = appTab();
        tab.findViewById(R.id.tv_cate).performClick();
        AppCateActivtiy cates = Host.next();
        RecyclerView rv = cates.findViewById(R.id.rv_app_cate);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("生活服务", text(rv, 1, R.id.tv_cate_name));
        row(rv, 1).performClick();
        CateAppActivtiy cate = Host.next();
        assertEquals("生活服务", ((TextView) cate.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView list = cate.findViewById(R.id.rv_app);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("高原天气", text(list, 0, R.id.tv_app_name));
        assertEquals("牧区地图", text(list, 1, R.id.tv_app_name));
    }

    /** J23: the most downloaded apps first; a category chosen in the popup reloads from page 1. */
    @Test
    public void rankingWithTheCategoryPopup() throws Exception {
        View tab = appTab();
        tab.findViewById(R.id.tv_sort).performClick();
        AppSortActivtiy sort = Host.next();
        RecyclerView rv = sort.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        String[] hot = {"高原天气", "唐卡画册", "藏汉词典", "藏文输入法", "牧区地图"};
        for (int i = 0; i < hot.length; i++) {
            assertEquals(hot[i], text(rv, i, R.id.tv_app_name));
        }
        TextView title = sort.findViewById(R.id.tv_title);
        assertEquals("全部", title.getText().toString());
        title.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cates = popup.getContentView().findViewById(R.id.rv_cate);
        Host.idle();
        assertEquals(4, cates.getAdapter().getItemCount());
        row(cates, 2).performClick();
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("生活服务", title.getText().toString());
        assertEquals("高原天气", text(rv, 0, R.id.tv_app_name));
        assertEquals("牧区地图", text(rv, 1, R.id.tv_app_name));
        assertFalse(popup.isShowing());
    }

    /** J24: the must-have apps (need=1) under the banner of type 1. */
    @Test
    public void mustHaveAppsWithTheirBanner() throws Exception {
        View tab = appTab();
        tab.findViewById(R.id.tv_must).performClick();
        AppMustActivtiy must = Host.next();
        RecyclerView rv = must.findViewById(R.id.rv_app);
        TextView info = must.findViewById(R.id.tv_info);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 2 && "装机必备".equals(info.getText().toString()));
        assertEquals("高原天气", text(rv, 0, R.id.tv_app_name));
        assertEquals("藏汉词典", text(rv, 1, R.id.tv_app_name));
    }

    /** J25: an app's details with its rating summary; a rating is sent and the server's message shown. */
    @Test
    public void detailsAndRating() throws Exception {
        View tab = appTab();
        RecyclerView rv = tab.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        row(rv, 0).performClick();
        AppInfoActivtiy info = Host.next();
        TextView name = info.findViewById(R.id.tv_name);
        waitText(name::getText, "藏文输入法");
        assertEquals("80次下载", ((TextView) info.findViewById(R.id.tv_download_count)).getText().toString());
        assertEquals(str(R.string.app_size) + "204B", ((TextView) info.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(str(R.string.version_name) + "1.2.0", ((TextView) info.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        assertTrue(shadowOf((android.webkit.WebView) info.findViewById(R.id.webView_info)).getLastLoadDataWithBaseURL().data.contains("简单好用的工具"));
        assertTrue(shadowOf((android.webkit.WebView) info.findViewById(R.id.webView_update_info)).getLastLoadDataWithBaseURL().data.contains("修复已知问题"));
        assertEquals("4.5", ((TextView) info.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("2" + str(R.string.score_count), ((TextView) info.findViewById(R.id.tv_score_count)).getText().toString());
        int[] bars = {R.id.progressBar1, R.id.progressBar2, R.id.progressBar3, R.id.progressBar4, R.id.progressBar5};
        int[] percent = {0, 0, 0, 50, 50};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(percent[i], ((android.widget.ProgressBar) info.findViewById(bars[i])).getProgress());
        }

        ((RatingBar) info.findViewById(R.id.rating1)).setRating(3);
        Host.waitUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject last = (JSONObject) Host.server().table("app_scores").get(Host.server().table("app_scores").size() - 1);
        assertEquals("1", last.getString("app_id"));
        assertEquals(3, last.getIntValue("score"));
    }

    /**
     * J26: a row's button downloads the apk through FileDownloader's service, pauses and continues; the end
     * counts the download on the server and starts the installer; the installed app opens, a newer version
     * offers the update.
     */
    @Test
    public void downloadPauseContinueInstallOpenAndUpdate() throws Exception {
        JSONObject app = app("1");
        bigFile(app);
        int before = app.getIntValue("down_num");
        View tab = appTab();
        RecyclerView rv = tab.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        button(rv, 0).performClick();
        waitFor(() -> button(rv, 0).getText().toString().endsWith("%"));
        button(rv, 0).performClick();
        waitText(() -> button(rv, 0).getText(), str(R.string.go_on));
        button(rv, 0).performClick();
        waitText(() -> button(rv, 0).getText(), str(R.string.install));

        // every screen holding the app counts the finished download on the server
        waitFor(() -> app.getIntValue("down_num") > before);
        File apk = new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveRootPath(), BIG.getName());
        assertEquals(BIG_SIZE, apk.length());
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        install("com.example.tibinput", 3);
        mainController.pause().resume();
        Host.idle();
        assertEquals(str(R.string.open), button(rv, 0).getText().toString());
        button(rv, 0).performClick();
        assertEquals("com.example.tibinput", nextStarted().getPackage());

        app.put("VersionCode", "4");
        ((RefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        Host.advance(2000);
        waitText(() -> button(rv, 0).getText(), str(R.string.update));
    }

    /** J27: a paused download waits in the manager's in-progress list; continued there, it moves to the finished list. */
    @Test
    public void downloadManagerMovesAFinishedDownload() throws Exception {
        bigFile(app("2"));
        View tab = appTab();
        RecyclerView rv = tab.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        button(rv, 1).performClick();
        waitFor(() -> button(rv, 1).getText().toString().endsWith("%"));
        button(rv, 1).performClick();
        waitText(() -> button(rv, 1).getText(), str(R.string.go_on));
        // another app's details stay open while this one downloads
        int otherCount = app("1").getIntValue("down_num");
        row(rv, 0).performClick();
        AppInfoActivtiy other = Host.next();
        waitText(((TextView) other.findViewById(R.id.tv_name))::getText, "藏文输入法");

        tab.findViewById(R.id.layout_downloading).performClick();
        DownloadManageActivity manager = Host.next();
        TextView ing = manager.findViewById(R.id.tv_ing);
        TextView end = manager.findViewById(R.id.tv_end);
        assertEquals(str(R.string.ing) + "（1）", ing.getText().toString());
        assertEquals(str(R.string.end) + "（0）", end.getText().toString());
        RecyclerView ingList = manager.findViewById(R.id.rv_app_ing);
        assertEquals("高原天气", text(ingList, 0, R.id.tv_app_name));
        assertEquals(str(R.string.go_on), button(ingList, 0).getText().toString());

        button(ingList, 0).performClick();
        waitText(end::getText, str(R.string.end) + "（1）");
        assertEquals(str(R.string.ing) + "（0）", ing.getText().toString());
        RecyclerView endList = manager.findViewById(R.id.rv_app_finished);
        assertEquals("高原天气", text(endList, 0, R.id.tv_app_name));
        assertEquals(str(R.string.install), button(endList, 0).getText().toString());
        Host.settleRequests();
        assertEquals(otherCount, app("1").getIntValue("down_num"));
        assertEquals(str(R.string.download), ((TextView) other.findViewById(R.id.button)).getText().toString());
    }

    /**
     * The rules under the jobs: the home list loads its next page (J21); an apk the server does not have ends in
     * the retry button, and a retry downloads it once it is there (J26); a rating the server refuses leaves the stars open (J25).
     */
    @Test
    public void nextPageFailedDownloadAndRefusedRating() throws Exception {
        JSONArray rows = Host.server().table("apps");
        for (int i = 6; i <= 17; i++) {
            JSONObject extra = (JSONObject) app("4").clone();
            extra.put("Id", i);
            extra.put("title", "app" + i);
            rows.add(extra);
        }
        app("1").put("file", "files/" + BIG.getName());
        View tab = appTab();
        RecyclerView rv = tab.findViewById(R.id.rv_app);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        // a page that fails is asked for again by the next load-more
        RefreshLayout refresh = tab.findViewById(R.id.refresh);
        Host.loadMoreAfterARefusal(refresh, "api/Appstore/list");
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 17);
        assertEquals("app17", text(rv, 16, R.id.tv_app_name));

        button(rv, 0).performClick();
        waitText(() -> button(rv, 0).getText(), str(R.string.err));
        try (RandomAccessFile f = new RandomAccessFile(BIG, "rw")) {
            f.setLength(300);
        }
        button(rv, 0).performClick();
        waitText(() -> button(rv, 0).getText(), str(R.string.install));

        row(rv, 1).performClick();
        AppInfoActivtiy info = Host.next();
        waitText(((TextView) info.findViewById(R.id.tv_name))::getText, "高原天气");
        rows.remove(app("2"));
        RatingBar rating = info.findViewById(R.id.rating1);
        rating.setRating(4);
        assertTrue(rating.isIndicator());
        Host.waitUntil(() -> !rating.isIndicator());
        assertEquals(1, Host.server().table("app_scores").stream().filter(o -> "2".equals(((JSONObject) o).getString("app_id"))).count());
    }
}
