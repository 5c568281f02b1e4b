/*
 * Shows a paged, category-filtered list of apps and turns a tap on each row's action button into a
 * download, resume, pause, install or launch step. getApp fetches pages from api/Appstore/list
 * into the shared appBeans list that AppAdapter renders: refresh resets page to 1, load-more
 * increments it, and picking a category in the popup built by showCate also resets it. getCate
 * fetches categories once into cates, after a local all-apps entry. Download state arrives as
 * LiveEventBus events keyed by download_id, which getApp derives for each row so events can be
 * matched back to rows.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.pop.CommonPopupWindow;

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

/*
应用分类
* */
public class AppSortActivtiy extends BaseActivity {

    private Activity activity;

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

    /**
     * size is the page length sent as limit; page is the 1-based page last requested, raised by
     * load-more and stepped back when that request fails.
     */
    private int size = 15, page;

    private AppAdapter appAdapter;
    /**
     * Shared by reference with AppAdapter and cleared only when a page-1 response is accepted, so
     * every change here must be followed by a notify call on the adapter.
     */
    private List<AppBean> appBeans = new ArrayList<>();

    /**
     * Index 0 is the local all-apps entry with an empty id, followed by whatever getCate appends;
     * the category popup lists this same list.
     */
    private List<AppCate> cates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_sort);
        activity = this;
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
        // Since fitsSystemWindows is off, the header is pushed down by the status bar height so
        // its content is not covered.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        initView();
    }

    private void initView() {
        setOnClick();
        rv_app.setLayoutManager(new LinearLayoutManager(
                activity, RecyclerView.VERTICAL, false));
        appAdapter = new AppAdapter(activity, appBeans, (view, position) -> {
            AppUtils.startActivity(activity,
                    new Intent(activity, AppInfoActivtiy.class)
                            .putExtra("id",appBeans.get(position).Id), false);
        }, (view, position) -> {
            AppBean appBean = appBeans.get(position);
            // The action handler first finds the APK path the downloader uses for this URL: the
            // name after the last slash (file "apps/x.apk" gives "x.apk", a name with no slash is
            // used whole) under the downloader's default save root.
            String fileName = appBean.file.lastIndexOf("/") == -1 ? appBean.file :
                    appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            // The status the downloader reports for this URL and path pair decides which action
            // the tap takes.
            byte status = FileDownloader.getImpl().getStatus(appBean.file, path);
            switch (status) {
                case FileDownloadStatus.INVALID_STATUS:
                    // An installed app is updated only when the server's VersionCode is higher,
                    // otherwise launched; an uninstalled app is installed from an APK already on
                    // disk, or downloaded afresh.
                    if (AppUtils.isAppInstalled(activity, appBean.PackageName)) {
                        PackageInfo packageInfo = AppUtils.installedApp(activity, appBean.PackageName);
                        // An empty VersionCode becomes 0, which never exceeds an installed
                        // versionCode of 0 or more, so such apps are opened rather than updated; a
                        // non-numeric value throws NumberFormatException.
                        long newV = Long.parseLong(TextUtils.isEmpty(appBean.VersionCode) ? "0" : appBean.VersionCode);
                        long oldV = packageInfo.versionCode;
                        if (newV > oldV) {
                            // Clearing the downloader's record for this id and path before posting
                            // lets the new task start over instead of picking up an earlier one.
                            FileDownloader.getImpl().clear(Integer.parseInt(
                                    appBean.download_id), path);
                            // The bean goes to whatever observes download_add_task; this screen
                            // only asks for the download.
                            LiveEventBus.get("download_add_task").post(appBean);
                        } else {
                            AppUtils.openApp(activity, appBean.PackageName);
                        }
                    } else {
                        File file = new File(path);
                        if (file.exists()) {//判断安装包存在否
                            AppUtils.startInstall(activity, path);
                        } else {
                            FileDownloader.getImpl().clear(Integer.parseInt(
                                    appBean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                // A paused task is resumed and a running one paused, both through bus events; taps
                // on a pending task do nothing.
                case FileDownloadStatus.paused:
                    LiveEventBus.get("download_resume_click").post(appBean);
                    break;
                case FileDownloadStatus.progress:
                    LiveEventBus.get("download_pause_click").post(appBean);
                    break;
                case FileDownloadStatus.pending:
                    break;
                // A completed task follows the same update, open or install rules as the first
                // case.
                case FileDownloadStatus.completed:
                    if (AppUtils.isAppInstalled(activity, appBean.PackageName)) {
                        PackageInfo packageInfo = AppUtils.installedApp(activity, appBean.PackageName);
                        long newV = Long.parseLong(TextUtils.isEmpty(appBean.VersionCode) ? "0" : appBean.VersionCode);
                        long oldV = packageInfo.versionCode;
                        if (newV > oldV) {
                            FileDownloader.getImpl().clear(Integer.parseInt(
                                    appBean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appBean);
                        } else {
                            AppUtils.openApp(activity, appBean.PackageName);
                        }
                    } else {
                        File file = new File(path);
                        if (file.exists()) {//判断安装包存在否
                            AppUtils.startInstall(activity, path);
                        } else {
                            FileDownloader.getImpl().clear(Integer.parseInt(
                                    appBean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                // An error, or any status not listed, restarts the download from a cleared state.
                case FileDownloadStatus.error:
                    FileDownloader.getImpl().clear(Integer.parseInt(
                            appBean.download_id), path);
                    LiveEventBus.get("download_add_task").post(appBean);
                    break;
                default:
                    FileDownloader.getImpl().clear(Integer.parseInt(
                            appBean.download_id), path);
                    LiveEventBus.get("download_add_task").post(appBean);
                    break;
            }
        });
        rv_app.setAdapter(appAdapter);
        // Pull-to-refresh restarts at page 1; finishRefresh(500) ends the spinner after a fixed
        // delay, not when the request returns.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getApp();
            refreshLayout.finishRefresh(500);
        });
        // Load-more advances page before requesting; getApp steps it back if that request errors
        // or fails.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getApp();
            refreshLayout.finishLoadMore(500);
        });
        // The all-apps entry has an empty id, which getApp sends as an empty category_id; it is
        // added before the server's categories arrive.
        AppCate appCate = new AppCate();
        appCate.id = "";
        appCate.title = "全部";
        cates.add(appCate);
        cate_id = appCate.id;
        tv_title.setText("" + appCate.title);
        getCate();
        page = 1;
        getApp();
        // Progress events match rows by download_id string, so the ids must come from the same
        // generateId call used in getApp; each matching row is updated in place and rebound with a
        // non-null payload.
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
        // A finished download sets progress to 100 and reports the download to the server through
        // addDownNum, once for each matching row.
        LiveEventBus.get("download_finish", String.class).observe(this, download_id -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(download_id)) {
                    AppBean appBean = appBeans.get(i);
                    appBean.progress = 100;
                    appBeans.set(i, appBean);
                    appAdapter.notifyItemChanged(i, "1");
                    addDownNum(appBean.Id);
                }
            }
        });
        // Pause, waiting and error events carry no row data, so they only rebind the matching rows
        // for the adapter to read state again.
        LiveEventBus.get("download_pause", String.class).observe(this, download_id -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(download_id)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        LiveEventBus.get("download_waiting", String.class).observe(this, download_id -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(download_id)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        LiveEventBus.get("download_err", String.class).observe(this, download_id -> {
            for (int i = 0; i < appBeans.size(); i++) {
                if (appBeans.get(i).download_id.equals(download_id)) {
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
    }

    /**
     * Tells the server the app with this Id was downloaded; success, error and failure callbacks
     * all do nothing.
     */
    private void addDownNum(String Id) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", Id);
        RestClient.builder()
                .url("api/Appstore/adddown")
                .params(params)
                .success(data -> {
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }

    private String cate_id;

    /**
     * Raised each time a page-1 load starts, so responses of an earlier load can be told apart.
     */
    private int reloadGen;

    /**
     * Appends server categories after the local all-apps entry; null data adds nothing and errors
     * are ignored, leaving only that entry.
     */
    private void getCate() {
        Map<String, Object> objectMap = new HashMap<>();
        RestClient.builder()
                .url("api/Appstore/getCate")
                .params(objectMap)
                .success(json -> {
                    BaseListResponse response = JSON.parseObject(json,
                            new TypeReference<BaseListResponse<AppCate>>() {
                            });
                    if (response.getData() != null) {
                        cates.addAll(response.getData());
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    private void setOnClick() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            AppUtils.finishActivity(activity);
        });
        findViewById(R.id.layout_downloading).setOnClickListener(v -> {
            AppUtils.startActivity(activity,
                    new Intent(activity, DownloadManageActivity.class), false);
        });
        tv_title.setOnClickListener(v -> {
            showCate();
        });
    }

    private void getApp() {
        Map<String, Object> objectMap = new HashMap<>();
        // The requested page and a generation are captured so the callbacks, which may run after
        // later loads, act only on their own request; a page-1 call starts a new generation.
        final int reqPage = page;
        final int gen = page == 1 ? ++reloadGen : reloadGen;
        objectMap.put("limit", size);
        objectMap.put("page", page);
        // A null or empty cate_id is sent as an empty string, the all-apps case.
        objectMap.put("category_id", TextUtils.isEmpty(cate_id) ? "" : cate_id);
        objectMap.put("hot", 1);
        RestClient.builder()
                .url("api/Appstore/list")
                .params(objectMap)
                .success(json -> {
                    BaseDataResponse response = JSON.parseObject(json,
                            new TypeReference<BaseDataResponse<PageBean<AppBean>>>() {
                            });
                    // Replies from an older generation are dropped, e.g. a page-3 reply from
                    // generation 1 that arrives after a refresh raised it to 2.
                    if (gen == reloadGen && response.getData() != null) {
                        PageBean<AppBean> pageBean = (PageBean<AppBean>) response.getData();
                        // Page 1 replaces the list and turns load-more back on.
                        if (reqPage == 1) {
                            appBeans.clear();
                            refresh.setNoMoreData(false);
                        }
                        // Load-more is turned off once the requested page reaches last_page, e.g.
                        // page 3 when last_page is 3.
                        if (reqPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            for (int i = 0; i < pageBean.getData().size(); i++) {
                                AppBean appBean = pageBean.getData().get(i);
                                String fileName = appBean.file.lastIndexOf("/") == -1 ? appBean.file :
                                        appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
                                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
                                // Each row gets the downloader's id for its URL and path, the key
                                // the bus handlers and the click handler rely on.
                                appBean.download_id = FileDownloadUtils.generateId(appBean.file, path) + "";
                                appBeans.add(appBean);
                            }
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // A failed load-more steps page back so the next try asks for the same page,
                    // but only if no newer request has moved page or the generation; a page-1
                    // failure leaves page at 1.
                    if (gen == reloadGen && page == reqPage && reqPage > 1) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (gen == reloadGen && page == reqPage && reqPage > 1) {
                        page--;
                    }
                })
                .build()
                .get();
    }

    private PopupWindow popupWindow;

    /**
     * Builds a new popup on each call over the shared cates list; choosing an entry applies its id
     * and title, reloads from page 1 and closes the popup.
     */
    private void showCate() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_cate, null);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(inflate)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popupWindow.showAsDropDown(layout_top, 0, 0);
        RecyclerView rv_cate = inflate.findViewById(R.id.rv_cate);
        rv_cate.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv_cate.setAdapter(new AppSortCateAdapter(activity, cates, (view, position) -> {
            cate_id = cates.get(position).id;
            tv_title.setText(TextUtils.isEmpty(cates.get(position).title) ? "" : cates.get(position).title);
            page = 1;
            getApp();
            popupWindow.dismiss();
        }));
    }

    /**
     * Rebinding every row on resume makes the adapter read install and download state again, since
     * it may have changed while the activity was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
    }
}
