package cn.pribevia.main.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowApplication;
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

    @After
    public void dropBigFile() {
        BIG.delete();
    }

    /** From the launcher through the agreement to the App tab; answers the tab's view. */
    private View appTab() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        cn.pribevia.utils.LogUtils.isDebug = true;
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

    private static void waitText(Supplier<CharSequence> view, String text) {
        Host.waitUntil(() -> text.equals(view.get().toString()));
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
    public void storeHomeShowsBannerAndApps() {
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
}
