/*
 * Shows the detail page of one store app, whose id comes from the launching Intent extra "id", and
 * drives one progress button that downloads, pauses, resumes, installs, opens or updates that app.
 * When the main looper first goes idle, the screenshot list is set up and getInfo fetches the
 * detail. getInfo stores the result in appInfo and derives download_id from the file URL and the
 * local path. setStatus rebuilds the button from FileDownloader's status and the installed
 * package. It runs when the detail arrives and on each matching LiveEventBus download event.
 * Clicks don't download directly; they post an AppBean to bus events such as "download_add_task"
 * for another component to handle.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.main.home.AppInfo;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyToast;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.ProgressButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppInfoActivtiy extends BaseActivity {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.button)
    ProgressButton button;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.progressBar3)
    ProgressBar progressBar3;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar4;
    @BindView(R.id.progressBar5)
    ProgressBar progressBar5;

    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_score1)
    TextView tv_score1;
    @BindView(R.id.tv_score_count)
    TextView tv_score_count;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_update_time)
    TextView tv_update_time;
    @BindView(R.id.webView_info)
    WebView webView_info;
    @BindView(R.id.webView_update_info)
    WebView webView_update_info;
    @BindView(R.id.tv_download_count)
    TextView tv_download_count;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.rating1)
    RatingBar rating1;


    @BindView(R.id.iv_unread)
    ImageView iv_unread;



    /**
     * This activity, kept so that lambdas and helper calls can use it as the Context.
     */
    private Activity activity;

    private AppImgAdapter imgAdapter;

    /**
     * Backing list shared with imgAdapter; getInfo refills this same object in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * App id from the Intent; it is sent as "id" to the detail request and as "appid" to the score
     * and download-count requests.
     */
    private String id;
    /**
     * Stays null until the detail response arrives; every bus observer and the button handler
     * check it first, so events before then are ignored.
     */
    private AppInfo appInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        activity = this;
        // Binding must follow setContentView, because ButterKnife looks up the bound views in the
        // layout that was just set.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);

        ImmersionBar.with(this)
                .fullScreen(false)      //不全屏
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)    //黑色文字
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // The bar is set with fitsSystemWindows(false), so content would draw under the status
        // bar; padding the top layout by the status bar height keeps it below.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);

        id = getIntent().getStringExtra("id");

        // Deferring initView until the queue is idle lets the first frame draw before adapter
        // setup and the network request; returning false removes the handler, so it runs once.
        Looper.myQueue().addIdleHandler(() -> {
            initView();
            return false;
        });

        // Progress events carry a download id, and only the one matching appInfo.download_id is
        // kept; setStatus reads the stored progress when FileDownloader reports the task as
        // running.
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, downloadProgress -> {
            if (appInfo == null) {
                return;
            }
            if (appInfo.download_id.equals(downloadProgress.download_id)) {
                appInfo.progress = downloadProgress.progress;
                setStatus();
            }

        });

        // A matching finish forces progress to 100 and reports one download to the server for each
        // finish event received.
        LiveEventBus.get("download_finish", String.class).observe(this, s -> {
            if (appInfo == null) {
                return;
            }
            if (appInfo.download_id.equals(s)) {
                appInfo.progress = 100;
                setStatus();
                addDownNum();
            }

        });

        // Pause, waiting and error events carry no data worth storing; setStatus reads the current
        // state from FileDownloader itself.
        LiveEventBus.get("download_pause", String.class).observe(this, s -> {
            if (appInfo == null) {
                return;
            }
            if (appInfo.download_id.equals(s)) {
                setStatus();
            }

        });

        LiveEventBus.get("download_waiting", String.class).observe(this, s -> {
            if (appInfo == null) {
                return;
            }
            if (appInfo.download_id.equals(s)) {
                setStatus();
            }

        });

        LiveEventBus.get("download_err", String.class).observe(this, s -> {
            if (appInfo == null) {
                return;
            }
            if (appInfo.download_id.equals(s)) {
                setStatus();
            }

        });

        setOnClick();

        // Decides the action from FileDownloader's status for this URL and path, together with the
        // installed package, mirroring the labels setStatus shows.
        button.setOnProgressButtonClickListener(() -> {
            if (appInfo == null) {
                return;
            }
            // The AppBean is the payload that the download components receive; its package fields
            // stay null when the detail has no appInfo.appInfo.
            AppBean bean = new AppBean();
            bean.Id = appInfo.Id;
            bean.title = appInfo.title;
            bean.image = appInfo.image;
            bean.category_id = appInfo.category_id;
            bean.description = appInfo.description;
            bean.file = appInfo.file;
            bean.category = appInfo.category;
            if (appInfo.appInfo!=null){
                bean.PackageName = appInfo.appInfo.PackageName;
                bean.VersionCode = appInfo.appInfo.VersionCode;
                bean.VersionName = appInfo.appInfo.VersionName;
            }

            bean.progress = appInfo.progress;
            bean.download_id = appInfo.download_id;


            // The file name is the text after the last slash: ".../files/demo.apk" gives
            // "demo.apk", and "demo.apk" with no slash is kept whole. getInfo and setStatus derive
            // it the same way, so path and id agree.
            String fileName;
            if (appInfo.file.lastIndexOf("/") == -1) {
                fileName = appInfo.file;
            } else {
                fileName = appInfo.file.substring(appInfo.file.lastIndexOf("/") + 1);
            }

            // The target path is under FileDownloader's default root, and the status is looked up
            // by the URL and that path.
            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            byte status = FileDownloader.getImpl().getStatus(bean.file, path);
            // INVALID_STATUS means FileDownloader has no record for this URL and path. A running
            // task is paused, a paused one resumed, and a pending one left alone. An error or any
            // unlisted status is cleared and added again. Completed repeats the open, update and
            // install checks.
            if (status == FileDownloadStatus.INVALID_STATUS) {
                //未下载

                if (AppUtils.isAppInstalled(activity, bean.PackageName)) {
                    //已安装
                    PackageInfo packageInfo = AppUtils.installedApp(activity, bean.PackageName);
                    // An empty server VersionCode is read as "0", which is never above a
                    // non-negative installed code. Example: server "12" with installed 10 gives 12
                    // > 10, so the app is downloaded again as an update; server "10" opens it.
                    if (Long.parseLong(!TextUtils.isEmpty(bean.VersionCode)?bean.VersionCode:"0") <= packageInfo.versionCode) {
                        AppUtils.openApp(activity, bean.PackageName);
                    } else {
                        //没更新
                        FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                        // The clear just before this removes the stored task for this id and its
                        // file at the path, so the added task starts fresh instead of resuming an
                        // old one.
                        LiveEventBus.get("download_add_task").post(bean);
                    }
                } else {
                    //未安装
                    File file = new File(path);
                    // For an app that is not installed, a file already at the path is installed
                    // directly rather than downloaded again.
                    if (file.exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                        LiveEventBus.get("download_add_task").post(bean);
                    }
                }

            } else if (status == FileDownloadStatus.progress) {
                //暂停
                LiveEventBus.get("download_pause_click").post(bean);
            } else if (status == FileDownloadStatus.paused) {
                //恢复
                LiveEventBus.get("download_resume_click").post(bean);
            } else if (status == FileDownloadStatus.pending) {
                //等待中，不处理

            } else if (status == FileDownloadStatus.error) {
                //重新下载
                FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                // On error the task and file are cleared and the bean is queued again as a new
                // download.
                LiveEventBus.get("download_add_task").post(bean);

            } else if (status == FileDownloadStatus.completed) {
                //安装

                if (AppUtils.isAppInstalled(activity,bean.PackageName)) {
                    //已安装
                    PackageInfo packageInfo = AppUtils.installedApp(activity, bean.PackageName);
                    // Even after a completed download, an installed copy at or above the server
                    // version is opened, and a lower one is treated as needing an update.
                    if (Long.parseLong(!TextUtils.isEmpty(bean.VersionCode)?bean.VersionCode:"0") <= packageInfo.versionCode) {
                        AppUtils.openApp(activity, bean.PackageName);
                    } else {
                        //没更新
                        FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                        LiveEventBus.get("download_add_task").post(bean);
                    }
                } else {
                    //未安装
                    File file = new File(path);
                    // The file may be gone even though the record says completed, so its presence
                    // is checked before installing.
                    if (file.exists()) {
                        AppUtils.startInstall(activity, path);
                    } else {
                        FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                        LiveEventBus.get("download_add_task").post(bean);
                    }
                }

            } else {
                //重新下载
                FileDownloader.getImpl().clear(Integer.parseInt(bean.download_id), path);
                // Any status not handled above is cleared and queued again, matching the download
                // label that setStatus shows for it.
                LiveEventBus.get("download_add_task").post(bean);
            }


        });

    }

    /**
     * Reports one download of this app id; all three callbacks are empty, so the result and any
     * failure are ignored.
     */
    private void addDownNum() {
        HashMap<String, Object> params = new HashMap<>();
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

    /**
     * Must run before getInfo, because the success callback of getInfo calls
     * imgAdapter.notifyDataSetChanged and needs the adapter to exist; the item click listener does
     * nothing.
     */
    private void initView() {
        rv_img.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        imgAdapter = new AppImgAdapter(activity, imgs, (childView, position) -> {

        });
        rv_img.setAdapter(imgAdapter);

        initWebUpdateInfo();


        initWebInfo();

        getInfo();

    }

    private void setOnClick() {



        // Back, download manager, comment jump and rating are wired here; the main button is wired
        // separately in onCreate.
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            AppUtils.finishActivity(activity);
        });

        findViewById(R.id.layout_downloading).setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, DownloadManageActivity.class), false);
        });

        findViewById(R.id.iv_comment).setOnClickListener(v -> {

            // Scrolls the page to its bottom.
            scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);

        });

        // Making rating1 an indicator at once blocks further changes while the score is sent;
        // submitScore unlocks it on error or failure so the user can rate again, and keeps it
        // locked on success.
        rating1.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            rating1.setIsIndicator(true);
            submitScore(rating);
        });

    }

    /**
     * Posts appid and score; onRequest shows the dialog from the start to the end of the request,
     * and a non-empty server msg is shown as a centered toast.
     */
    private void submitScore(float score) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", id);
        params.put("score", score);
        RestClient.builder()
                .url("api/Appstore/score")
                .params(params)
                .success(response -> {
                    rating1.setIsIndicator(true);
                    BaseResponse baseResponse = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        MyToast.showCenterShort(activity, "" + baseResponse.getMsg());
                    }


                })
                .error((code, msg) -> {
                    rating1.setIsIndicator(false);

                })
                .failure(() -> {
                    rating1.setIsIndicator(false);
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }


    /**
     * Fetches the app detail with GET; a response with null data leaves the screen and appInfo
     * unchanged.
     */
    private void getInfo() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RestClient.builder()
                .url("api/Appstore/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<AppInfo> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<AppInfo>>() {
                    });
                    if (baseDataResponse.getData() == null) {
                        return;
                    }

                    appInfo = baseDataResponse.getData();

                    String fileName;
                    if (appInfo.file.lastIndexOf("/") == -1) {
                        fileName = appInfo.file;
                    } else {
                        fileName = appInfo.file.substring(appInfo.file.lastIndexOf("/") + 1);
                    }

                    String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
                    // FileDownloader's generated id for this URL and path, kept as a decimal
                    // string. Bus events are matched against it, and the click handler parses it
                    // back to int for clear.
                    appInfo.download_id = FileDownloadUtils.generateId(appInfo.file, path) + "";


                    // Called as soon as download_id is set, so the button reflects an existing
                    // task or install before the remaining fields are filled.
                    setStatus();

                    GlideUtils.glideLoad(activity, appInfo.image, iv_img, false);


                    tv_name.setText(TextUtils.isEmpty(appInfo.title) ? "" : appInfo.title);
                    // An empty down_num shows as "0次下载".
                    tv_download_count.setText((TextUtils.isEmpty(appInfo.down_num) ? "0" : appInfo.down_num) + "次下载");


                    tv_size.setText(getResources().getString(R.string.app_size) + AppUtils.getFormatSize(appInfo.file_size));


                    // Screenshots are replaced only when images is non-null; otherwise the current
                    // list stays.
                    if (appInfo.images != null) {
                        imgs.clear();
                        imgs.addAll(appInfo.images);
                        imgAdapter.notifyDataSetChanged();
                    }

                    tv_update_time.setText(getResources().getString(R.string.update_time) + (TextUtils.isEmpty(appInfo.updatetime) ? "" : appInfo.updatetime));

                    tv_version_name.setText(getResources().getString(R.string.version_name) + (TextUtils.isEmpty(appInfo.verinfo) ? "" : appInfo.verinfo));

                    // Both web views load HTML produced by AppUtils.getHtmlContent with a fixed
                    // base URL, against which relative references in the content are resolved.
                    webView_update_info.loadDataWithBaseURL("http://api.appstore.example/",
                            AppUtils.getHtmlContent(appInfo.update_content),
                            "text/html", "UTF-8", null);

                    webView_info.loadDataWithBaseURL("http://api.appstore.example/",
                            AppUtils.getHtmlContent(appInfo.description),
                            "text/html", "UTF-8", null);

                    // Without grade data the score texts and bars keep their layout defaults; a
                    // missing score_detail likewise leaves only the distribution bars untouched.
                    if (appInfo.grade == null) {
                        return;
                    }
                    AppInfo.GradeBean gradeBean = appInfo.grade;

                    // The text falls back to "5" when App_score is empty, while the star bar
                    // parses "0"; a non-numeric score throws inside the try and the stars stay
                    // unchanged.
                    tv_score.setText((TextUtils.isEmpty(gradeBean.App_score) ? "5" : gradeBean.App_score));
                    tv_score1.setText((TextUtils.isEmpty(gradeBean.App_score) ? "5" : gradeBean.App_score));
                    tv_score_count.setText((TextUtils.isEmpty(gradeBean.App_num) ? "0" : gradeBean.App_num) + getResources().getString(R.string.score_count));

                    try {
                        rating.setRating(Float.parseFloat(TextUtils.isEmpty(gradeBean.App_score) ? "0" : gradeBean.App_score));
                    } catch (Exception e) {

                    }


                    if (gradeBean.score_detail == null) {
                        return;
                    }
                    AppInfo.GradeBean.ScoreDetail detail = gradeBean.score_detail;
                    try {
                        // Counts are parsed as BigDecimal, so a non-numeric value throws; the
                        // catch then skips every bar not yet set.
                        BigDecimal gradeCount = new BigDecimal((TextUtils.isEmpty(gradeBean.App_num) ? "0" : gradeBean.App_num));
                        BigDecimal oneCount = new BigDecimal((TextUtils.isEmpty(detail.one) ? "0" : detail.one));
                        BigDecimal twoCount = new BigDecimal((TextUtils.isEmpty(detail.two) ? "0" : detail.two));
                        BigDecimal threeCount = new BigDecimal((TextUtils.isEmpty(detail.three) ? "0" : detail.three));
                        BigDecimal fourCount = new BigDecimal((TextUtils.isEmpty(detail.four) ? "0" : detail.four));
                        BigDecimal fiveCount = new BigDecimal((TextUtils.isEmpty(detail.five) ? "0" : detail.five));
                        // compareTo returning 1 means the total is above zero, which keeps the
                        // divisions below from dividing by zero; a zero or negative total resets
                        // all five bars to 0.
                        if (gradeCount.compareTo(new BigDecimal("0")) == 1) {

                            // Each bar gets count × 100 / total, rounded down to whole units.
                            // Example: App_num "7" and one "2" give 200 / 7 = 28.57, so 28. With
                            // scale 0 the string form is a plain integer that parseInt accepts.
                            progressBar1.setProgress(Integer.parseInt(oneCount.multiply(new BigDecimal("100")).divide(gradeCount, 0, BigDecimal.ROUND_DOWN) + ""));
                            progressBar2.setProgress(Integer.parseInt(twoCount.multiply(new BigDecimal("100")).divide(gradeCount, 0, BigDecimal.ROUND_DOWN) + ""));
                            progressBar3.setProgress(Integer.parseInt(threeCount.multiply(new BigDecimal("100")).divide(gradeCount, 0, BigDecimal.ROUND_DOWN) + ""));
                            progressBar4.setProgress(Integer.parseInt(fourCount.multiply(new BigDecimal("100")).divide(gradeCount, 0, BigDecimal.ROUND_DOWN) + ""));
                            progressBar5.setProgress(Integer.parseInt(fiveCount.multiply(new BigDecimal("100")).divide(gradeCount, 0, BigDecimal.ROUND_DOWN) + ""));
                        } else {

                            progressBar1.setProgress(0);
                            progressBar2.setProgress(0);
                            progressBar3.setProgress(0);
                            progressBar4.setProgress(0);
                            progressBar5.setProgress(0);
                        }
                    } catch (Exception e) {

                    }


                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();

    }


    /**
     * Returns early while appInfo is null, so events before the detail has loaded change nothing.
     */
    private void setStatus() {
        if (appInfo == null) {
            return;
        }
        String fileName;
        if (appInfo.file.lastIndexOf("/") == -1) {
            fileName = appInfo.file;
        } else {
            fileName = appInfo.file.substring(appInfo.file.lastIndexOf("/") + 1);
        }

        String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
        byte status = FileDownloader.getImpl().getStatus(appInfo.file, path);
        // Progress is reset first, so states that don't set it don't keep an old fill; completed
        // sets it back to 100.
        button.setProgress(0);

        if (status == FileDownloadStatus.INVALID_STATUS) {
            //未下载
            if (appInfo.appInfo!=null){

                if (AppUtils.isAppInstalled(activity, appInfo.appInfo.PackageName)) {
                    //已安装
                    PackageInfo packageInfo = AppUtils.installedApp(activity, appInfo.appInfo.PackageName);
                    // Same version rule as the click handler: an empty VersionCode counts as 0,
                    // and a server code at or below the installed one means open, otherwise
                    // update.
                    if (Long.parseLong(!TextUtils.isEmpty(appInfo.appInfo.VersionCode)?appInfo.appInfo.VersionCode:"0") <= packageInfo.versionCode) {
                        //已更新
                        button.setText(getResources().getString(R.string.open));
                    } else {
                        //未更新
                        button.setText(getResources().getString(R.string.update));
                    }
                } else {
                    //未安装
                    File file = new File(path);
                    // For an app that is not installed, a file already at the path shows install,
                    // matching the click handler, which installs it without downloading.
                    if (file.exists()) {
                        //已下完
                        button.setText(getResources().getString(R.string.install));
                    } else {
                        //未下载
                        button.setText(getResources().getString(R.string.download));
                    }
                }
            }else {
                // Without package info the install state can't be checked, so a missing record
                // simply shows download.
                button.setText(getResources().getString(R.string.download));
            }

        } else if (status == FileDownloadStatus.progress) {
            //进度中
            button.setProgress(appInfo.progress);
            // Uses the progress stored from the last matching progress event, e.g. 42 shows "42%";
            // before any event it shows whatever value appInfo already holds.
            button.setText(appInfo.progress + "%");
        } else if (status == FileDownloadStatus.paused) {
            //暂停
            button.setProgress(0);
            button.setText(getResources().getString(R.string.go_on));
        } else if (status == FileDownloadStatus.pending) {
            //等待
            button.setProgress(0);
            button.setText(getResources().getString(R.string.waiting));
        } else if (status == FileDownloadStatus.error) {
            //错误
            button.setProgress(0);
            button.setText(getResources().getString(R.string.err));

        } else if (status == FileDownloadStatus.completed) {
            //已下完
            button.setProgress(100);
            // A completed download still goes through the open, update and install checks, because
            // the app may have been installed from that file already.
            if (appInfo.appInfo!=null) {
                if (AppUtils.isAppInstalled(activity, appInfo.appInfo.PackageName)) {
                    //已安装
                    PackageInfo packageInfo = AppUtils.installedApp(activity, appInfo.appInfo.PackageName);
                    if (Long.parseLong(!TextUtils.isEmpty(appInfo.appInfo.VersionCode)?appInfo.appInfo.VersionCode:"0") <= packageInfo.versionCode) {
                        //已更新
                        button.setText(getResources().getString(R.string.open));
                    } else {
                        //未更新
                        button.setText(getResources().getString(R.string.update));
                    }
                } else {
                    //未安装
                    File file = new File(path);
                    if (file.exists()) {
                        //已下完
                        button.setText(getResources().getString(R.string.install));
                    } else {
                        //未下载
                        button.setText(getResources().getString(R.string.download));
                    }
                }
            }else {
                button.setText(getResources().getString(R.string.download));
            }
        } else {
            // Any other status shows download, matching the click handler's fallback of clearing
            // and queueing again.
            button.setText(getResources().getString(R.string.download));
        }
    }


    private void initWebUpdateInfo() {

    }


    private void initWebInfo() {

    }

}
