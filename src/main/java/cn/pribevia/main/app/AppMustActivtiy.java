/*
 * Shows a paged list of downloadable apps from api/Appstore/list and the first banner from
 * api/Appstore/banner. Each row's action button decides among pausing, resuming, queuing,
 * installing or opening an app. It reads the FileDownloader status for the row's file URL and
 * local path, then posts the row on a LiveEventBus channel or calls AppUtils. The activity also
 * observes progress, finish, pause, waiting and error events and redraws rows whose download_id
 * matches the event. That id is computed in getApp from the same URL and path the click handler
 * uses. The page field is shared by the refresh and load-more listeners and the list request's
 * callbacks, which use it to discard stale results and to undo a failed page advance.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMustActivtiy extends BaseActivity {
    /**
     * View fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.rv_app)
    RecyclerView rv_app;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.iv_unread)
    ImageView iv_unread;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_info)
    TextView tv_info;

    /**
     * Holds this activity as the Context used inside listeners and network callbacks.
     */
    private Activity activity;
    /**
     * size is the page length sent as limit. page is the 1-based page last requested; it stays 0
     * until the idle handler first sets it to 1.
     */
    private int size = 15, page;

    private AppAdapter appAdapter;
    /**
     * Backing list shared with the adapter: click positions index into it, event handlers update
     * entries in place, and a page-1 response clears it.
     */
    private List<AppBean> appBeans = new ArrayList<>();
    /**
     * The first banner entry from the last banner response; it stays null if none arrived.
     */
    private Banner bannerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_must);
        activity = this;
        // Binding must happen before layout_top and tv_title are used just below.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // The immersion bar is set with fitsSystemWindows(false), so without this top padding of
        // the status bar height the header would sit under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        tv_title.setText(getResources().getString(R.string.app_must));
        initView();
    }

    private void initView() {
        setOnClick();
        rv_app.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The first listener opens the detail screen, passing the row's Id as the "id" extra. The
        // second handles the row's download/install button.
        appAdapter = new AppAdapter(activity, appBeans, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class).putExtra("id", appBeans.get(position).Id), false);
        }, (view, position) -> {
            AppBean appBean = appBeans.get(position);
            // The file name is the text after the last slash of the file URL, or the whole string
            // if there is none. For example ".../pkg/app.apk" gives "app.apk". getApp derives it
            // the same way, so the status lookup uses the same id.
            String fileName = (appBean.file.lastIndexOf("/") == -1) ? appBean.file : appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            // The status is looked up by URL and target path, the same pair used to derive
            // download_id.
            int statues = FileDownloader.getImpl().getStatus(appBean.file, path);
            if (statues == FileDownloadStatus.pending) {
                // already queued, nothing to do
            } else if (statues == FileDownloadStatus.progress) {
                // A running download is only paused through the event; this screen does not touch
                // the task itself.
                LiveEventBus.get("download_pause_click").post(appBean);
            } else if (statues == FileDownloadStatus.completed) {
                // For a finished download of an installed app, the server VersionCode (empty
                // counts as 0) is compared with the installed versionCode. For example "12"
                // against 10 clears the old record and queues the download again, while "10" opens
                // the app. A non-numeric VersionCode makes parseLong throw.
                if (AppUtils.isAppInstalled(activity, appBean.PackageName)) {
                    PackageInfo packageInfo = AppUtils.installedApp(activity, appBean.PackageName);
                    long vCode = Long.parseLong(TextUtils.isEmpty(appBean.VersionCode) ? "0" : appBean.VersionCode);
                    if (vCode > packageInfo.versionCode) {
                        FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                        LiveEventBus.get("download_add_task").post(appBean);
                    } else {
                        AppUtils.openApp(activity, appBean.PackageName);
                    }
                } else {
                    // If the app is not installed, an existing file is handed to the installer. If
                    // the record says completed but the file is gone, the record is cleared and
                    // the download is queued again.
                    File f = new File(path);
                    if (f.exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                        LiveEventBus.get("download_add_task").post(appBean);
                    }
                }
            } else if (statues == FileDownloadStatus.paused) {
                LiveEventBus.get("download_resume_click").post(appBean);
            } else if (statues == FileDownloadStatus.error) {
                // A failed task is cleared before it is queued again, so the new task starts from
                // a fresh record.
                FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                LiveEventBus.get("download_add_task").post(appBean);
            } else if (statues == FileDownloadStatus.INVALID_STATUS) {
                if (AppUtils.isAppInstalled(activity, appBean.PackageName)) {
                    PackageInfo packageInfo = AppUtils.installedApp(activity, appBean.PackageName);
                    long vCode = Long.parseLong(TextUtils.isEmpty(appBean.VersionCode) ? "0" : appBean.VersionCode);
                    if (vCode > packageInfo.versionCode) {
                        FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                        LiveEventBus.get("download_add_task").post(appBean);
                    } else {
                        AppUtils.openApp(activity, appBean.PackageName);
                    }
                } else {
                    File f = new File(path);
                    if (f.exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                        LiveEventBus.get("download_add_task").post(appBean);
                    }
                }
            } else {
                // Any other status clears the task and queues it again.
                FileDownloader.getImpl().clear(Integer.parseInt(appBean.download_id), path);
                LiveEventBus.get("download_add_task").post(appBean);
            }
        });
        rv_app.setAdapter(appAdapter);
        // Pull to refresh restarts at page 1. finishRefresh(500) ends the animation after 500 ms
        // whether or not the response has arrived.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getApp();
            refreshLayout.finishRefresh(500);
        });
        // page is advanced before the request, and getApp's error and failure callbacks roll it
        // back if the load fails.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getApp();
            refreshLayout.finishLoadMore(500);
        });
        // The first list and banner loads wait until the main queue is idle after onCreate.
        // Returning false removes the handler so it runs only once.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getApp();
            getBanner();
            return false;
        });
        // Rows are matched by download_id string. The loop does not stop at the first match, so
        // duplicate ids all update. The payload "1" asks the adapter for a partial change rather
        // than a full rebind.
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, downloadProgress -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(downloadProgress.download_id)) {
                    AppBean appBean = appBeans.get(i);
                    appBean.progress = downloadProgress.progress;
                    appBeans.set(i, appBean);
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        // A finished download forces progress to 100 and reports one download per matching row
        // through addDownNum.
        LiveEventBus.get("download_finish", String.class).observe(this, downloadId -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(downloadId)) {
                    AppBean appBean = appBeans.get(i);
                    appBean.progress = 100;
                    appBeans.set(i, appBean);
                    appAdapter.notifyItemChanged(i, "1");
                    addDownNum(appBean.Id);
                }
            }
        });
        // For pause, waiting and error events, matching rows are only redrawn and their stored
        // progress is left as it was.
        LiveEventBus.get("download_pause", String.class).observe(this, downloadId -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(downloadId)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        LiveEventBus.get("download_waiting", String.class).observe(this, downloadId -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(downloadId)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        LiveEventBus.get("download_err", String.class).observe(this, downloadId -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(downloadId)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
    }

    /**
     * POSTs the app id to api/Appstore/adddown. All callbacks are empty, so the outcome does not
     * affect the screen.
     */
    private void addDownNum(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", id);
        RestClient.builder()
                .url("api/Appstore/adddown")
                .params(params)
                .success(response -> {
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    private void setOnClick() {
        // Back closes this screen, and the downloading area opens DownloadManageActivity.
        findViewById(R.id.iv_back).setOnClickListener(v -> AppUtils.finishActivity(activity));
        findViewById(R.id.layout_downloading).setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, DownloadManageActivity.class), false));
    }

    private void getApp() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", size);
        params.put("page", page);
        params.put("need", 1);
        // The page number is captured at request time so the callbacks can compare it with page,
        // which may have changed meanwhile.
        final int requestPage = page;
        RestClient.builder()
                .url("api/Appstore/list").params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<AppBean>> baseDataResponse = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<PageBean<AppBean>>>() {
                            });
                    // A response is dropped if its page is ahead of the current page. For example,
                    // page 3 is pending when a refresh resets page to 1, giving 3 > 1, so the page
                    // 3 result is dropped. A response with null data is dropped too.
                    if (requestPage <= page && baseDataResponse.getData() != null) {
                        PageBean<AppBean> pageBean = baseDataResponse.getData();
                        // Only a page-1 response replaces the list; later pages append to it.
                        if (requestPage == 1) appBeans.clear();
                        // Reaching last_page stops further load-more. Only this path changes the
                        // no-more-data flag.
                        if (requestPage >= pageBean.getLast_page()) refresh.setNoMoreData(true);
                        if (pageBean.getData() != null) {
                            for (int i = 0; i < pageBean.getData().size(); i++) {
                                AppBean appBean = pageBean.getData().get(i);
                                String fileName = (appBean.file.lastIndexOf("/") == -1) ? appBean.file : appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
                                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
                                // The id comes from the same URL and path as the click handler and
                                // is stored as a string so it can be compared with event payloads.
                                appBean.download_id = FileDownloadUtils.generateId(appBean.file, path) + "";
                                appBeans.add(appBean);
                            }
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // The page is rolled back only if this request is still the latest and is
                    // beyond page 1. For example, if page 2 fails, page returns to 1 and the next
                    // load-more asks for page 2 again.
                    if (requestPage > 1 && page == requestPage) page--;
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) page--;
                })
                .build()
                .get();
    }

    /**
     * Requests type 1 banners and shows only the first entry's image and title. An empty title is
     * shown as "", and an empty or null list leaves the header as it was.
     */
    private void getBanner() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 1);
        RestClient.builder()
                .url("api/Appstore/banner").params(params)
                .success(response -> {
                    BaseListResponse<Banner> temp = JSON.parseObject(response,
                            new TypeReference<BaseListResponse<Banner>>() {
                            });
                    if (temp.getData() != null && temp.getData().size() > 0) {
                        bannerInfo = temp.getData().get(0);
                        GlideUtils.glideLoad(activity, bannerInfo.image, iv_img, false);
                        tv_info.setText(TextUtils.isEmpty(bannerInfo.title) ? "" : bannerInfo.title);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every row is rebound on return to this screen. The guard skips the call if initView has
        // not created the adapter.
        if (appAdapter != null) appAdapter.notifyDataSetChanged();
    }

}
