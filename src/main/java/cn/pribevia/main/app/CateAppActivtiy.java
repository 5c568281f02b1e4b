/*
 * Shows a paged, pull-to-refresh list of apps for the category named in the launching Intent. Each
 * row's download button picks an action from the FileDownloader status of that app's file: start
 * or restart a download, pause, resume, install a finished file, or open the installed app.
 * Downloads run elsewhere and are driven through LiveEventBus. This screen posts add, pause and
 * resume events, and observes progress, finish, pause, waiting and error events to redraw the rows
 * whose download_id matches. getApp fills appBeans page by page, and a generation counter discards
 * replies from a list load that a newer page-1 load has replaced.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CateAppActivtiy extends BaseTitleActivity {
    @BindView(R.id.rv_app)
    RecyclerView rv_app;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private Activity activity;
    private String cate_name;
    private String cate_id;
    private AppAdapter appAdapter;
    /**
     * 1-based page of the latest request. Refresh resets it to 1, load-more increments it before
     * requesting, and a failed load-more steps it back.
     */
    private int page;
    private int size = 15;
    /**
     * Bumped on every page-1 request; replies tagged with an older value are dropped so a slow
     * earlier load cannot write into a list that a refresh has rebuilt.
     */
    private int loadGen;
    /**
     * Shared with the adapter, and indexed by adapter position in the click handlers and bus
     * observers, so changes must be followed by a notify call.
     */
    private List<AppBean> appBeans = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cate_app;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        cate_name = getIntent().getStringExtra("cate_name");
        setOnTitle(TextUtils.isEmpty(cate_name) ? "" :cate_name);
        cate_id = getIntent().getStringExtra("cate_id");
        rv_app.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        appAdapter = new AppAdapter(activity, appBeans, (view, position) -> {//列表条目点击
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class).putExtra("id", appBeans.get(position).Id), false);
        }, (view, position) -> {//下载按钮点击
            AppBean app = appBeans.get(position);
            // Last path segment of the file URL, e.g. "dl/x.apk" gives "x.apk"; getApp derives it
            // the same way, so the path and download id agree with the ones stored on the row.
            String filename = app.file.lastIndexOf("/") == -1 ? app.file : app.file.substring(app.file.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
            // INVALID_STATUS means the downloader holds no task for this URL and path pair.
            byte status = FileDownloader.getImpl().getStatus(app.file, path);
            if (status == FileDownloadStatus.INVALID_STATUS) {
                if (AppUtils.isAppInstalled(activity, app.PackageName)) {//已安装
                    PackageInfo packageInfo = AppUtils.installedApp(activity, app.PackageName);
                    // An empty VersionCode counts as 0, so it is never newer than the installed
                    // version.
                    long vc = Long.parseLong(TextUtils.isEmpty(app.VersionCode) ? "0" : app.VersionCode);
                    if (vc > packageInfo.versionCode) {//可更新时
                        // The existing downloader entry for this id and path is cleared before a
                        // fresh download task is posted.
                        FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                        LiveEventBus.get("download_add_task").post(app);
                    } else {
                        AppUtils.openApp(activity, app.PackageName);
                    }
                } else {
                    // Not installed but the APK is already on disk: install it instead of
                    // downloading again.
                    if (new File(path).exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                        LiveEventBus.get("download_add_task").post(app);
                    }
                }
            } else if (status == FileDownloadStatus.progress) {//下载中
                LiveEventBus.get("download_pause_click").post(app);
            } else if (status == FileDownloadStatus.paused) {//暂停
                LiveEventBus.get("download_resume_click").post(app);
            } else if (status == FileDownloadStatus.pending) {
                // 等待中，不做处理
            } else if (status == FileDownloadStatus.completed) {//已完成
                // A completed download is handled exactly like the no-status case above.
                if (AppUtils.isAppInstalled(activity, app.PackageName)) {
                    PackageInfo packageInfo = AppUtils.installedApp(activity, app.PackageName);
                    long vc = Long.parseLong(TextUtils.isEmpty(app.VersionCode) ? "0" : app.VersionCode);
                    if (vc > packageInfo.versionCode) {//可更新时
                        FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                        LiveEventBus.get("download_add_task").post(app);
                    } else {
                        AppUtils.openApp(activity, app.PackageName);
                    }
                } else {
                    if (new File(path).exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                        LiveEventBus.get("download_add_task").post(app);
                    }
                }
            } else if (status == FileDownloadStatus.error) {
                // Error and every other status restart the download from scratch.
                FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                LiveEventBus.get("download_add_task").post(app);
            } else {
                FileDownloader.getImpl().clear(Integer.parseInt(app.download_id), path);
                LiveEventBus.get("download_add_task").post(app);
            }
        });
        rv_app.setAdapter(appAdapter);
        // finishRefresh(500) closes the indicator after a fixed delay, whatever the request's
        // outcome.
        refresh.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            getApp();
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener((refreshLayout) -> {
            page++;
            getApp();
            refreshLayout.finishLoadMore(500);
        });
        this.page = 1;
        getApp();
        // Observers are tied to this activity's lifecycle. Every row whose download_id matches is
        // updated, not just the first one.
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, download -> {//下载进度
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(download.download_id)) {
                    AppBean app = appBeans.get(i);
                    app.progress = download.progress;
                    appBeans.set(i, app);
                    appAdapter.notifyItemChanged(i,"1");
                }
            }
        });
        LiveEventBus.get("download_finish", String.class).observe(this, id -> {//下载完成
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(id)) {
                    AppBean app = appBeans.get(i);
                    app.progress = 100;
                    appBeans.set(i, app);
                    appAdapter.notifyItemChanged(i,"1");
                    // Reports the finished download to the server once for each matching row.
                    addDownNum(app.Id);
                }
            }
        });
        LiveEventBus.get("download_pause", String.class).observe(this, id -> {//暂停
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(id)) {
                    appAdapter.notifyItemChanged(i,"1");
                }
            }
        });
        LiveEventBus.get("download_waiting", String.class).observe(this, id -> {//等待中
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(id)) {
                    appAdapter.notifyItemChanged(i,"1");
                }
            }
        });
        LiveEventBus.get("download_err", String.class).observe(this, id -> {//下载失败
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(id)) {
                    appAdapter.notifyItemChanged(i,"1");
                }
            }
        });
    }
    /**
     * Fire-and-forget POST: all callbacks are empty, so errors and failures are silently ignored.
     */
    private void addDownNum(String app_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", app_id);
        RestClient.builder()//直接访问服务器接口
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
    private void getApp() {
        HashMap<String, Object> params = new HashMap<>();//创建参数
        params.put("limit", size);
        params.put("page", page);
        params.put("category_id", cate_id);
        // Only a page-1 load starts a new generation; load-more requests reuse the current one.
        if (page == 1) {
            loadGen++;
        }
        // Page and generation are captured so the callbacks compare against the values at request
        // time, since page can change while the request is in flight.
        final int reqPage = page;
        final int gen = loadGen;
        RestClient.builder()//直接访问服务器接口
                .url("api/Appstore/list")
                .params(params)
                .success(response -> {
                    if (gen != loadGen) {
                        return;
                    }
                    BaseDataResponse<PageBean<AppBean>> resp = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<AppBean>>>() {
                    });

                    if (resp.getData() != null) {
                        PageBean<AppBean> appData = resp.getData();
                        // Page 1 replaces the list; later pages append to it.
                        if (reqPage == 1) {
                            appBeans.clear();
                        }
                        // e.g. with last_page 3, a reply for page 3 disables further load-more.
                        if (reqPage >= appData.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (appData.getData() != null) {
                            for (int i = 0; i < appData.getData().size(); i++) {
                                AppBean app = appData.getData().get(i);
                                String filename = app.file.lastIndexOf("/") == -1 ? app.file : app.file.substring(app.file.lastIndexOf("/") + 1);
                                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
                                // The id is generated from the same URL and path pair used in the
                                // click handler, which is what lets bus events keyed by
                                // download_id find their rows.
                                int download_id = FileDownloadUtils.generateId(app.file, path);
                                app.download_id = download_id + "";
                                appBeans.add(app);
                            }
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Roll back only if this failed load-more is still the latest one. For
                    // example, if page 3 fails while page is still 3, page becomes 2 and the next
                    // load-more retries page 3.
                    if (gen == loadGen && reqPage > 1 && page == reqPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (gen == loadGen && reqPage > 1 && page == reqPage) {
                        page--;
                    }
                })
                .build()
                .get();

    }
    @Override
    protected void onResume() {
        // Every row is redrawn on return, since installed packages and downloaded files may have
        // changed while the screen was away.
        super.onResume();
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
    }
}
