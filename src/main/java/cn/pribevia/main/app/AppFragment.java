/*
 * Drives an app store screen: a banner carousel and a paged app list loaded over REST, where each
 * row's button either installs, opens or updates the app or posts download, pause or resume
 * requests on LiveEventBus. The button's choice depends on FileDownloader's status for the row's
 * file. onCreateView binds views and styles the status bar, then initView wires the adapter, the
 * refresh and load-more listeners and an idle-time first load. callBack subscribes to download
 * events that find rows by download_id and redraw them. The page counter is shared: refresh,
 * language change and the idle handler reset it to 1, load-more raises it, and getApp compares it
 * with the page each request captured to drop late results or roll back failures. appBeans is the
 * adapter's own backing list, so every change to it here is followed by a notify call.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.search.SearchActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.LogUtils;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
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

public class AppFragment extends BaseFragment {

    /**
     * Root view from onCreateView; setOnClick finds the search and downloading entries through it,
     * so it must be set before initView runs.
     */
    private View viewParent;
    /**
     * Host activity captured once in onCreateView and used as the context for intents, the
     * adapter, installs and banner image loads.
     */
    private Activity activity;
    /**
     * Kept so onHiddenChanged can re-apply the same status bar setup when the fragment is shown
     * again.
     */
    private ImmersionBar immersionBar;
    private Dialog mDialog;

    /**
     * These fields are filled by AppFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, which assigns them directly, so they cannot be private and are null before
     * binding.
     */
    @BindView(R.id.tv_cate)
    TextView tv_cate;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.tv_must)
    TextView tv_must;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;


    @BindView(R.id.iv_unread)
    ImageView iv_unread;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rv_app)
    RecyclerView rv_app;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * size goes out as the request's limit; page is the 1-based page the list should show, read by
     * getApp at call time and changed by refresh, load-more, the idle handler, language switches
     * and failed load-mores.
     */
    private int size = 15, page;
    private AppAdapter appAdapter;
    /**
     * Backing list handed to AppAdapter by reference; getApp clears and fills it, and the download
     * event handlers update rows in it by index.
     */
    private List<AppBean> appBeans = new ArrayList<>();
    /**
     * Passed by reference to banner.setPages, then cleared and refilled on each banner response
     * that carries data.
     */
    private List<Banner> banners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_app, null);
        activity = getActivity();
        // Binding must precede initView and callBack, which read the bound views; ids are looked
        // up inside the inflated fragment_app layout.
        ButterKnife.bind(this, viewParent);
        immersionBar = ImmersionBar.with(this);
        // Not full screen, dark status bar text, and fitsSystemWindows off, so the content draws
        // behind the status bar.
        immersionBar
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // Pads the top bar down by the status bar height to make up for fitsSystemWindows(false);
        // without it the search and tab row would sit under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // initView creates appAdapter before callBack registers observers whose handlers call it.
        initView();
        callBack();
        return viewParent;
    }

    /**
     * Each observer uses this fragment as lifecycle owner. Every download handler scans the whole
     * list and does not stop at the first match, so rows sharing a download_id all update.
     */
    private void callBack() {
        // A language switch relabels the tabs and reloads page 1; the banner is not refetched.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> changeLaunguage());
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, s -> {
            for (int i = 0; i < appBeans.size(); i++) {
                // download_id is set for every row in getApp before it is added, so the left side
                // is non-null; the event carries the same String form of
                // FileDownloadUtils.generateId.
                if (appBeans.get(i).download_id.equals(s.download_id)) {
                    AppBean appBean = appBeans.get(i);
                    appBean.progress = s.progress;
                    appBeans.set(i, appBean);
                    // Payload "1" marks a partial change of this one row rather than a full rebind
                    // of the list.
                    appAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        // Completion forces progress to 100 instead of relying on the last progress event, then
        // reports the download to the server once per matching row.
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
        // Pause, waiting and error events carry only the id; the row data is left as it is and the
        // row is just redrawn.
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
     * Posts appid to the download counter endpoint; success, error and failure are all ignored, so
     * a lost report is neither retried nor shown.
     */
    private void addDownNum(String id) {
        HashMap map = new HashMap<>();
        map.put("appid", id);
        RestClient.builder()
                .url("api/Appstore/adddown")
                .params(map)
                .success(response -> {
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .post();
    }


    private void initView() {
        changeLaunguage();
        setOnClick();
        rv_app.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The first listener opens the detail screen with the row's Id; the second handles the
        // row's action button according to the downloader's status for its file.
        appAdapter = new AppAdapter(activity, appBeans, (v, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class).putExtra("id", appBeans.get(position).Id), false);
        }, (v, position) -> {
            AppBean appSoftware_bean = appBeans.get(position);
            //获取文件在本地的存储路径
            String url = appSoftware_bean.file;
            // The file name is the text after the last slash, or the whole url if there is none:
            // "a/b/app.apk" gives "app.apk". It must match the rule in getApp, because download_id
            // was generated from the same url and path.
            String fileName = url.lastIndexOf(("/")) == -1 ? url : url.substring(url.lastIndexOf("/") + 1);
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            // Status is looked up by url and path, not by download_id.
            int status = FileDownloader.getImpl().getStatus(url, path);
            switch (status) {
                // An installed app is updated if the server's VersionCode is higher, else opened;
                // an app that is not installed is installed from the file, or downloaded again if
                // the file is gone.
                case FileDownloadStatus.completed:
                    //已下载完成
                    if (AppUtils.isAppInstalled(activity, appSoftware_bean.PackageName)) {
                        //已安装   检测更新_检测版本
                        PackageInfo info = AppUtils.installedApp(activity, appSoftware_bean.PackageName);
                        // An empty VersionCode counts as 0: server "12" against installed 10
                        // triggers an update, while "" opens the app for any non-negative
                        // installed code. A non-numeric code throws NumberFormatException here.
                        if (Long.parseLong(!TextUtils.isEmpty(appSoftware_bean.VersionCode) ? appSoftware_bean.VersionCode : "0") > (info.versionCode)) {
                            // Clears the downloader's record for this id and path before posting
                            // download_add_task; parseInt succeeds because download_id is the
                            // string form of an int.
                            FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appSoftware_bean);
                        } else {
                            AppUtils.openApp(activity, appSoftware_bean.PackageName);
                        }
                    } else {
                        //未安装
                        if (new File(path).exists()) {
                            AppUtils.startInstall(activity, path);
                        } else {
                            FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appSoftware_bean);
                        }
                    }
                    break;
                // A tap while downloading asks, through the event bus, for a pause; a tap while
                // paused asks for a resume.
                case FileDownloadStatus.progress://进度
                    //下载中
                    LiveEventBus.get("download_pause_click").post(appSoftware_bean);
                    break;
                case FileDownloadStatus.paused:
                    //已暂停
                    LiveEventBus.get("download_resume_click").post(appSoftware_bean);
                    break;
                // A queued download ignores taps.
                case FileDownloadStatus.pending://等待中
                    break;
                case FileDownloadStatus.error:
                    //下载失败     重新下载一遍
                    FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                    LiveEventBus.get("download_add_task").post(appSoftware_bean);
                    break;
                // Handled exactly like completed: the installed package and the file at path
                // decide between opening, updating, installing or downloading.
                case FileDownloadStatus.INVALID_STATUS://无效状态
                    if (AppUtils.isAppInstalled(activity, appSoftware_bean.PackageName)) {
                        //已安装   检测更新_检测版本
                        PackageInfo info = AppUtils.installedApp(activity, appSoftware_bean.PackageName);
                        if (Long.parseLong(!TextUtils.isEmpty(appSoftware_bean.VersionCode) ? appSoftware_bean.VersionCode : "0") > (info.versionCode)) {
                            FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appSoftware_bean);
                        } else {
                            AppUtils.openApp(activity, appSoftware_bean.PackageName);
                        }
                    } else {
                        //未安装
                        if (new File(path).exists()) {
                            AppUtils.startInstall(activity, path);
                        } else {
                            FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                            LiveEventBus.get("download_add_task").post(appSoftware_bean);
                        }
                    }
                    break;
                default:
                    //其他状态     重新下载一遍
                    FileDownloader.getImpl().clear(Integer.parseInt(appSoftware_bean.download_id), path);
                    LiveEventBus.get("download_add_task").post(appSoftware_bean);
                    break;
            }
        });
        rv_app.setAdapter(appAdapter);
        // Pull-to-refresh restarts at page 1; the indicator closes after 500 ms whether or not the
        // request has finished.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getApp();
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the request; getApp lowers it again if that request fails, so
            // the next load-more asks for the same page.
            page++;
            getApp();
            refreshLayout.finishLoadMore(500);
        });

        // Runs once, the first time the main thread's queue has no pending messages (returning
        // false removes the handler). Together with changeLaunguage in initView this makes a
        // second page-1 request at startup; each page-1 reply replaces the list.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getApp();
            getBanner();
            return false;
        });
    }

    /**
     * Fetches the current page and merges it into appBeans; the checks below handle late and
     * failed replies.
     */
    private void getApp() {
        HashMap map = new HashMap<>();
        map.put("limit", size);
        map.put("page", page);
        // Captured because page may change before the callback arrives, through refresh, load-more
        // or a language switch.
        final int requestPage = page;
        RestClient.builder()
                .url("api/Appstore/list")
                .params(map)
                .success(response -> {
                    // AppListTypeReference keeps the nested generic type so the page's items parse
                    // as AppBean.
                    BaseDataResponse<PageBean<AppBean>> baseDataResponse = JSON.parseObject(response, new AppListTypeReference(this));
                    // Drops replies for a page beyond the current one: request page 3, pull to
                    // refresh so page becomes 1, and the late page-3 reply has 3 > 1 and is not
                    // appended to the fresh list. A null data field leaves the list unchanged.
                    if (requestPage <= page && baseDataResponse.getData() != null) {
                        PageBean<AppBean> pageBean = baseDataResponse.getData();
                        // Page 1 replaces the list and re-enables load-more, which an earlier last
                        // page may have turned off.
                        if (requestPage == 1) {
                            appBeans.clear();
                            refresh.setNoMoreData(false);
                        }
                        // Reaching last_page turns load-more off: with last_page 4, a reply for
                        // page 4 or above sets no-more-data.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            for (int i = 0; i < pageBean.getData().size(); i++) {
                                AppBean appSoftware_bean = pageBean.getData().get(i);
                                //获取文件在本地的存储路径
                                String url = appSoftware_bean.file;
                                // Same file name and path rule as the action button; the id
                                // generated from url and path is stored as a String so download
                                // events carrying that id can find this row.
                                String fileName = url.lastIndexOf(("/")) == -1 ? url : url.substring(url.lastIndexOf("/") + 1);
                                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
                                //获取文件下载的id（根据文件路径和url生成的）
                                int id = FileDownloadUtils.generateId(url, path);
                                appSoftware_bean.download_id = id + "";
                                appBeans.add(appSoftware_bean);
                            }
                        }
                        // Full refresh because the list may have been cleared and refilled, not
                        // just appended.
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Only the newest, non-first page is rolled back: load-more from 2 to 3 fails
                    // and page returns to 2, while a failed page 1 leaves page at 1. If page moved
                    // on meanwhile, it is left alone.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                })
                .build()
                .get();
    }

    /**
     * Requests type 0 banners; the list is replaced only when data is non-null, the carousel is
     * built only when it is non-empty, and on error or failure the previous banners stay.
     */
    private void getBanner() {
        HashMap map = new HashMap<>();
        map.put("type", 0);
        RestClient.builder()
                .url("api/Appstore/banner")
                .params(map)
                .success(response -> {
                    // AppBannerTypeReference keeps the Banner element type for the parsed list.
                    BaseListResponse<Banner> baseListResponse = JSON.parseObject(response, new AppBannerTypeReference(this));
                    if (baseListResponse.getData() != null) {
                        banners.clear();
                        banners.addAll(baseListResponse.getData());
                        if (banners.size() > 0) {
                            initBanner();
                        }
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
        viewParent.findViewById(R.id.layout_search).setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, SearchActivity.class), false));
        viewParent.findViewById(R.id.layout_downloading).setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, DownloadManageActivity.class), false));
        tv_cate.setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, AppCateActivtiy.class), false));
        tv_sort.setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, AppSortActivtiy.class), false));
        tv_must.setOnClickListener(v -> AppUtils.startActivity(activity, new Intent(activity, AppMustActivtiy.class), false));
    }

    /**
     * Rebuilds the carousel from banners each time a banner response has items; the two indicator
     * drawables are the unselected and selected dots in that order, and pages turn every 5000 ms
     * and wrap around.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View itemView) {
                                // Each page view is wrapped in LocalImageHolderView, which loads
                                // the banner image.
                                return new LocalImageHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_home_banner;
                            }
                        }, banners)
                .setPageIndicator(new int[]{R.mipmap.icon_point, R.mipmap.icon_point_sel})
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                    }
                })
                //设置点击监听事件
                .setOnItemClickListener(position -> {

                })
                .startTurning(5000)
                .setCanLoop(true);
    }

    /**
     * Reloads the tab labels from resources so they follow the current locale, then restarts the
     * list at page 1, which replaces appBeans when the reply arrives.
     */
    private void changeLaunguage() {
        tv_cate.setText(getResources().getString(R.string.app_cate));
        tv_sort.setText(getResources().getString(R.string.app_sort));
        tv_must.setText(getResources().getString(R.string.app_must));
        page = 1;
        getApp();
    }

    /**
     * Inner rather than static, because it loads images with the fragment's activity.
     */
    public class LocalImageHolderView extends Holder<Banner> {
        private ImageView imageView;
        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void updateUI(Banner data) {
            // Loads data.image into the page's iv_img with the fragment's activity as context.
            GlideUtils.glideLoad(activity, data.image, imageView, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("fragment  onResume");
        // Redraws every row on resume; appAdapter exists only after onCreateView has run initView.
        if (appAdapter != null)
            appAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the same bar setup each time the fragment is shown again; nothing is done
        // when it is hidden.
        if (!hidden) {
            immersionBar
                    .fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(android.R.color.black)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }


}
