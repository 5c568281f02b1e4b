/*
 * Runs once per process at startup to set up shared services, and keeps a static list of the
 * opened activities. onCreate stores the context, then sets up the preferences, default language,
 * file downloader and WeChat API. addActivities appends a page and drops finished ones on the way.
 * topActivity reads the list from the newest end, finishAll closes every page in it, and exit also
 * ends the process.
 */
package cn.pribevia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cn.pribevia.net.configs.AppContext;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.Constans;
import cn.pribevia.utils.DBSharedPreferences;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static IWXAPI iwxapi;

    private static Context appContext;

    //打开过的页面，退出或重新登录时一并关闭
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getAppContext returns null only before onCreate has started.
        appContext = this;
        AppContext.init(this);
        DBSharedPreferences.init(this);
        AppUtils.delfaultLaunguage(this);
        FileDownloader.setup(this);
        // The same app id is used both to create the API object and to register it, so the two
        // stay paired.
        iwxapi = WXAPIFactory.createWXAPI(this, Constans.WX_APP_ID, true);
        iwxapi.registerApp(Constans.WX_APP_ID);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addActivities(Activity activity) {
        // Walks backwards so that removing index i does not shift entries still to be checked,
        // which keeps closed pages from piling up in the list.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    //最前面的页面：最后打开且未关闭的一个
    public static Activity topActivity() {
        // New pages are appended at the end, so the first non-finishing entry from the back is the
        // top one. An empty or all-finishing list gives null.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }

    //退出应用
    public static void exit() {
        finishAll();
        // Ends the current process right after every page in the list has been asked to finish.
        Process.killProcess(Process.myPid());
    }
}
