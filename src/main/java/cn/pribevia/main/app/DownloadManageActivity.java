/*
 * Shows the user's app download tasks in two vertical lists, in progress and finished, with a
 * count beside each heading. On start it reads every saved task from AppDownloadManageController
 * and sorts each one by whether its APK is already at the local download path or its package is
 * installed. Tapping a row's action button looks up the FileDownloader status for that task and
 * then does one of these: posts an AppBean on LiveEventBus to pause, resume or restart the
 * download, opens the installed app, or starts the installer. Observers on LiveEventBus progress,
 * finish, pause, waiting and error events find rows by download id and refresh them. A finish
 * event moves the task from ingModels to endModels and reports one download to the server. The two
 * lists are shared by the click handlers, the bus observers and the heading counters, so any
 * change to a list must be followed by an adapter notify and, where its size changes, by new
 * counter text.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.db.AppDownloadManageController;
import cn.pribevia.db.DownLoadModel;
import cn.pribevia.net.RestClient;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LogUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载管理界面
 */
public class DownloadManageActivity extends BaseTitleActivity {
    /**
     * Set first in initView and used as the Context for layout managers, adapters, intents and
     * every AppUtils call.
     */
    private Activity activity;
    /**
     * ButterKnife fills these views from the layout by id, and initView and changeLaunguage read
     * them at once, so binding must be done before initView runs.
     */
    @BindView(R.id.rv_app_ing)
    RecyclerView rv_app_ing;
    @BindView(R.id.rv_app_finished)
    RecyclerView rv_app_finished;
    @BindView(R.id.tv_ing)
    TextView tv_ing;
    @BindView(R.id.tv_end)
    TextView tv_end;
    /**
     * Tasks whose APK file was missing and whose package was not installed when the screen loaded.
     * Entries leave this list only on a matching "download_finish" event, and its size is what
     * tv_ing shows.
     */
    private List<DownLoadModel> ingModels = new ArrayList<>();
    /**
     * Tasks whose APK file existed or whose package was installed at load time, plus tasks that
     * finished while this screen was open. Its size is what tv_end shows.
     */
    private List<DownLoadModel> endModels = new ArrayList<>();
    /**
     * Both adapters take the same kind of listener pair: one opens the details screen, the other
     * runs the status-driven action. The two differ only in which list they index.
     */
    private DownloadManageAdapter ingAdapter;
    private DownloadManageAdapter endAdapter;
    /**
     * Created in initView and used once there, to read the saved tasks.
     */
    private AppDownloadManageController controller;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_manage;
    }

    /**
     * Set-up order matters. Labels and the language observer come first, then both adapters, then
     * the task load, and last the download bus observers, so that events only arrive once the
     * lists hold data.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = DownloadManageActivity.this;
        setOnTitle(getResources().getString(R.string.app_download_manage));
        setIBtnLeft(R.mipmap.icon_back);
        // Runs while both lists are still empty, so the counters show zero until the task load
        // below writes the real sizes.
        changeLaunguage();
        // Bound to this activity's lifecycle, so the labels are re-read in the new language
        // whenever "switch_launguage" is posted while the screen is active.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        rv_app_ing.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The first listener opens the details screen with app_id under the extra key "id". The
        // second, below, decides what the action button does from the downloader's status for that
        // task.
        ingAdapter = new DownloadManageAdapter(activity, ingModels, (view, position) -> {
            //查看详情
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class).putExtra("id", ingModels.get(position).app_id), false);
        }, (view, position) -> {
            //下载
            DownLoadModel model = ingModels.get(position);
            // The local file name is the text after the last "/" of app_file_apk. For example
            // "apk/v2/demo.apk" gives "demo.apk", and a value with no "/" is used whole.
            String projectname = model.app_file_apk;
            String fileName;
            if (projectname.lastIndexOf("/") == -1) {
                fileName = projectname;
            } else {
                fileName = projectname.substring(projectname.lastIndexOf("/") + 1);
            }
            // The same name-and-root formula is used here, in the endAdapter handler and in the
            // load loop. That keeps the status lookup, the exists checks and the clear calls all
            // pointing at one file, and changing it in only one place would split them apart.
            String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            // The downloader looks the task up by URL plus target path and returns one of the
            // FileDownloadStatus byte codes, which the switch below acts on.
            byte status = FileDownloader.getImpl().getStatus(model.app_file_apk, targetFilePath);
            LogUtils.e("status  " + status);
            switch (status) {
                // Paused: posts "download_resume_click" with the task. The resume itself is left
                // to whoever observes that key.
                case FileDownloadStatus.paused:
                    //暂停
                    AppBean appBean0 = new AppBean();
                    appBean0.Id = model.app_id;
                    appBean0.title = model.app_name;
                    appBean0.image = model.app_img;
                    appBean0.category_id = model.cate_id;
                    appBean0.description = "";
                    appBean0.file = model.app_file_apk;
                    appBean0.category = model.cate_name;
                    appBean0.PackageName = model.app_package;
                    appBean0.VersionCode = model.app_vserion_code;
                    appBean0.VersionName = model.app_vserion_name;
                    appBean0.myStatus = model.app_download_status;
                    appBean0.progress = model.progress;
                    appBean0.download_id = model.donwload_id;
                    LiveEventBus.get("download_resume_click").post(appBean0);
                    break;
                // Error: clears the downloader's record and the file at targetFilePath, then posts
                // "download_add_task" to start over. donwload_id must be a decimal integer string,
                // otherwise Integer.parseInt throws NumberFormatException and the handler stops
                // before posting.
                case FileDownloadStatus.error:
                    //下载错误
                    FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                    AppBean appBean1 = new AppBean();
                    appBean1.Id = model.app_id;
                    appBean1.title = model.app_name;
                    appBean1.image = model.app_img;
                    appBean1.category_id = model.cate_id;
                    appBean1.description = "";
                    appBean1.file = model.app_file_apk;
                    appBean1.category = model.cate_name;
                    appBean1.PackageName = model.app_package;
                    appBean1.VersionCode = model.app_vserion_code;
                    appBean1.VersionName = model.app_vserion_name;
                    appBean1.myStatus = model.app_download_status;
                    appBean1.progress = model.progress;
                    appBean1.download_id = model.donwload_id;
                    LiveEventBus.get("download_add_task").post(appBean1);
                    break;
                // No record in the downloader. An installed package is checked for an update, a
                // file already on disk is installed, and otherwise the download is restarted.
                case FileDownloadStatus.INVALID_STATUS:
                    //未开始
                    if (AppUtils.isAppInstalled(activity, model.app_package)) {
                        //已经安装
                        PackageInfo packageInfo = AppUtils.installedApp(activity, model.app_package);
                        // An empty version code counts as 0, so it can never be newer than the
                        // installed one and the app is simply opened. For example "12" against
                        // installed versionCode 10 gives 12 > 10 and a re-download, while "10"
                        // against 10 opens the app. A non-numeric code makes Long.parseLong throw.
                        long newversioncode = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        // packageInfo.versionCode is an int and is widened to long for the
                        // comparison.
                        if (newversioncode > packageInfo.versionCode) {//2.需要更新
                            //有更新
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean = new AppBean();
                            appBean.Id = model.app_id;
                            appBean.title = model.app_name;
                            appBean.image = model.app_img;
                            appBean.category_id = model.cate_id;
                            appBean.description = "";
                            appBean.file = model.app_file_apk;
                            appBean.category = model.cate_name;
                            appBean.PackageName = model.app_package;
                            appBean.VersionCode = model.app_vserion_code;
                            appBean.VersionName = model.app_vserion_name;
                            appBean.myStatus = model.app_download_status;
                            appBean.progress = model.progress;
                            appBean.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean);
                        } else {
                            // The stored version is not newer than the installed one, so the
                            // installed app is launched.
                            AppUtils.openApp(activity, model.app_package);
                        }
                    } else {
                        // The package is not installed but the APK is on disk, so the installer is
                        // started from the local path without downloading again.
                        if (new File(targetFilePath).exists()) {
                            AppUtils.startInstall(activity, targetFilePath);
                        } else {
                            // Neither installed nor on disk: clear whatever the downloader holds
                            // for this id and path, then queue a fresh download.
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean = new AppBean();
                            appBean.Id = model.app_id;
                            appBean.title = model.app_name;
                            appBean.image = model.app_img;
                            appBean.category_id = model.cate_id;
                            appBean.description = "";
                            appBean.file = model.app_file_apk;
                            appBean.category = model.cate_name;
                            appBean.PackageName = model.app_package;
                            appBean.VersionCode = model.app_vserion_code;
                            appBean.VersionName = model.app_vserion_name;
                            appBean.myStatus = model.app_download_status;
                            appBean.progress = model.progress;
                            appBean.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                // Pending: the click is ignored while the task waits in the queue.
                case FileDownloadStatus.pending:
                    //等待中
                    break;
                // Downloading: the button acts as pause by posting "download_pause_click". The
                // pause itself is left to whoever observes that key.
                case FileDownloadStatus.progress:
                    //正在下载中
                    //暂停
                    AppBean appBean = new AppBean();
                    appBean.Id = model.app_id;
                    appBean.title = model.app_name;
                    appBean.image = model.app_img;
                    appBean.category_id = model.cate_id;
                    appBean.description = "";
                    appBean.file = model.app_file_apk;
                    appBean.category = model.cate_name;
                    appBean.PackageName = model.app_package;
                    appBean.VersionCode = model.app_vserion_code;
                    appBean.VersionName = model.app_vserion_name;
                    appBean.myStatus = model.app_download_status;
                    appBean.progress = model.progress;
                    appBean.download_id = model.donwload_id;
                    LiveEventBus.get("download_pause_click").post(appBean);
                    break;
                // Completed uses the same three-way choice as the no-record case: update, open,
                // install from disk, or re-download if the file is gone.
                case FileDownloadStatus.completed:
                    //已完成
                    if (AppUtils.isAppInstalled(activity, model.app_package)) {
                        //已经安装
                        PackageInfo packageInfo = AppUtils.installedApp(activity, model.app_package);
                        long newversioncode = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        if (newversioncode > packageInfo.versionCode) {//2.需要更新
                            //有更新
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean2 = new AppBean();
                            appBean2.Id = model.app_id;
                            appBean2.title = model.app_name;
                            appBean2.image = model.app_img;
                            appBean2.category_id = model.cate_id;
                            appBean2.description = "";
                            appBean2.file = model.app_file_apk;
                            appBean2.category = model.cate_name;
                            appBean2.PackageName = model.app_package;
                            appBean2.VersionCode = model.app_vserion_code;
                            appBean2.VersionName = model.app_vserion_name;
                            appBean2.myStatus = model.app_download_status;
                            appBean2.progress = model.progress;
                            appBean2.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean2);
                        } else {
                            AppUtils.openApp(activity, model.app_package);
                        }

                    } else {
                        if (new File(targetFilePath).exists()) {
                            AppUtils.startInstall(activity, targetFilePath);
                        } else {
                            //已经删除掉了，急需重新开启下载
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean2 = new AppBean();
                            appBean2.Id = model.app_id;
                            appBean2.title = model.app_name;
                            appBean2.image = model.app_img;
                            appBean2.category_id = model.cate_id;
                            appBean2.description = "";
                            appBean2.file = model.app_file_apk;
                            appBean2.category = model.cate_name;
                            appBean2.PackageName = model.app_package;
                            appBean2.VersionCode = model.app_vserion_code;
                            appBean2.VersionName = model.app_vserion_name;
                            appBean2.myStatus = model.app_download_status;
                            appBean2.progress = model.progress;
                            appBean2.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean2);
                        }
                    }
                    break;
                // Any status not listed above (for example connected, started or retry) clears the
                // task and queues a fresh download.
                default:
                    //其他状态，重新开启下载
                    FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                    AppBean appBean3 = new AppBean();
                    appBean3.Id = model.app_id;
                    appBean3.title = model.app_name;
                    appBean3.image = model.app_img;
                    appBean3.category_id = model.cate_id;
                    appBean3.description = "";
                    appBean3.file = model.app_file_apk;
                    appBean3.category = model.cate_name;
                    appBean3.PackageName = model.app_package;
                    appBean3.VersionCode = model.app_vserion_code;
                    appBean3.VersionName = model.app_vserion_name;
                    appBean3.myStatus = model.app_download_status;
                    appBean3.progress = model.progress;
                    appBean3.download_id = model.donwload_id;
                    LiveEventBus.get("download_add_task").post(appBean3);
                    break;
            }
        });
        rv_app_ing.setAdapter(ingAdapter);
        rv_app_finished.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Finished rows get the same two listeners as in-progress rows, indexed into endModels, so
        // a finished task can still be opened, installed, updated or downloaded again. Any change
        // to one handler usually needs the same change in the other.
        endAdapter = new DownloadManageAdapter(activity, endModels, (view, position) -> {
            //查看详情
            AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class).putExtra("id", endModels.get(position).app_id), false);
        }, (view, position) -> {
            //下载
            DownLoadModel model = endModels.get(position);
            String projectname = model.app_file_apk;
            String fileName;
            if (projectname.lastIndexOf("/") == -1) {
                fileName = projectname;
            } else {
                fileName = projectname.substring(projectname.lastIndexOf("/") + 1);
            }
            String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
            // Same status lookup as the in-progress handler, but without logging it.
            byte status = FileDownloader.getImpl().getStatus(model.app_file_apk, targetFilePath);
            switch (status) {
                case FileDownloadStatus.paused:
                    //暂停
                    AppBean appBean0 = new AppBean();
                    appBean0.Id = model.app_id;
                    appBean0.title = model.app_name;
                    appBean0.image = model.app_img;
                    appBean0.category_id = model.cate_id;
                    appBean0.description = "";
                    appBean0.file = model.app_file_apk;
                    appBean0.category = model.cate_name;
                    appBean0.PackageName = model.app_package;
                    appBean0.VersionCode = model.app_vserion_code;
                    appBean0.VersionName = model.app_vserion_name;
                    appBean0.myStatus = model.app_download_status;
                    appBean0.progress = model.progress;
                    appBean0.download_id = model.donwload_id;
                    LiveEventBus.get("download_resume_click").post(appBean0);
                    break;
                case FileDownloadStatus.error:
                    //下载错误
                    FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                    AppBean appBean1 = new AppBean();
                    appBean1.Id = model.app_id;
                    appBean1.title = model.app_name;
                    appBean1.image = model.app_img;
                    appBean1.category_id = model.cate_id;
                    appBean1.description = "";
                    appBean1.file = model.app_file_apk;
                    appBean1.category = model.cate_name;
                    appBean1.PackageName = model.app_package;
                    appBean1.VersionCode = model.app_vserion_code;
                    appBean1.VersionName = model.app_vserion_name;
                    appBean1.myStatus = model.app_download_status;
                    appBean1.progress = model.progress;
                    appBean1.download_id = model.donwload_id;
                    LiveEventBus.get("download_add_task").post(appBean1);
                    break;
                case FileDownloadStatus.INVALID_STATUS:
                    //未开始
                    if (AppUtils.isAppInstalled(activity, model.app_package)) {
                        //已经安装
                        PackageInfo packageInfo = AppUtils.installedApp(activity, model.app_package);
                        long newversioncode = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        if (newversioncode > packageInfo.versionCode) {//2.需要更新
                            //有更新
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean = new AppBean();
                            appBean.Id = model.app_id;
                            appBean.title = model.app_name;
                            appBean.image = model.app_img;
                            appBean.category_id = model.cate_id;
                            appBean.description = "";
                            appBean.file = model.app_file_apk;
                            appBean.category = model.cate_name;
                            appBean.PackageName = model.app_package;
                            appBean.VersionCode = model.app_vserion_code;
                            appBean.VersionName = model.app_vserion_name;
                            appBean.myStatus = model.app_download_status;
                            appBean.progress = model.progress;
                            appBean.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean);
                        } else {
                            AppUtils.openApp(activity, model.app_package);
                        }
                    } else {
                        if (new File(targetFilePath).exists()) {
                            AppUtils.startInstall(activity, targetFilePath);
                        } else {
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean = new AppBean();
                            appBean.Id = model.app_id;
                            appBean.title = model.app_name;
                            appBean.image = model.app_img;
                            appBean.category_id = model.cate_id;
                            appBean.description = "";
                            appBean.file = model.app_file_apk;
                            appBean.category = model.cate_name;
                            appBean.PackageName = model.app_package;
                            appBean.VersionCode = model.app_vserion_code;
                            appBean.VersionName = model.app_vserion_name;
                            appBean.myStatus = model.app_download_status;
                            appBean.progress = model.progress;
                            appBean.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean);
                        }
                    }
                    break;
                case FileDownloadStatus.pending:
                    //等待中
                    break;
                case FileDownloadStatus.progress:
                    //正在下载中
                    //暂停
                    AppBean appBean = new AppBean();
                    appBean.Id = model.app_id;
                    appBean.title = model.app_name;
                    appBean.image = model.app_img;
                    appBean.category_id = model.cate_id;
                    appBean.description = "";
                    appBean.file = model.app_file_apk;
                    appBean.category = model.cate_name;
                    appBean.PackageName = model.app_package;
                    appBean.VersionCode = model.app_vserion_code;
                    appBean.VersionName = model.app_vserion_name;
                    appBean.myStatus = model.app_download_status;
                    appBean.progress = model.progress;
                    appBean.download_id = model.donwload_id;
                    LiveEventBus.get("download_pause_click").post(appBean);
                    break;
                case FileDownloadStatus.completed:
                    //已完成
                    if (AppUtils.isAppInstalled(activity, model.app_package)) {
                        //已经安装
                        PackageInfo packageInfo = AppUtils.installedApp(activity, model.app_package);
                        long newversioncode = Long.parseLong(TextUtils.isEmpty(model.app_vserion_code) ? "0" : model.app_vserion_code);
                        if (newversioncode > packageInfo.versionCode) {//2.需要更新
                            //有更新
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean2 = new AppBean();
                            appBean2.Id = model.app_id;
                            appBean2.title = model.app_name;
                            appBean2.image = model.app_img;
                            appBean2.category_id = model.cate_id;
                            appBean2.description = "";
                            appBean2.file = model.app_file_apk;
                            appBean2.category = model.cate_name;
                            appBean2.PackageName = model.app_package;
                            appBean2.VersionCode = model.app_vserion_code;
                            appBean2.VersionName = model.app_vserion_name;
                            appBean2.myStatus = model.app_download_status;
                            appBean2.progress = model.progress;
                            appBean2.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean2);
                        } else {
                            AppUtils.openApp(activity, model.app_package);
                        }

                    } else {
                        if (new File(targetFilePath).exists()) {
                            AppUtils.startInstall(activity, targetFilePath);
                        } else {
                            //已经删除掉了，急需重新开启下载
                            FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                            AppBean appBean2 = new AppBean();
                            appBean2.Id = model.app_id;
                            appBean2.title = model.app_name;
                            appBean2.image = model.app_img;
                            appBean2.category_id = model.cate_id;
                            appBean2.description = "";
                            appBean2.file = model.app_file_apk;
                            appBean2.category = model.cate_name;
                            appBean2.PackageName = model.app_package;
                            appBean2.VersionCode = model.app_vserion_code;
                            appBean2.VersionName = model.app_vserion_name;
                            appBean2.myStatus = model.app_download_status;
                            appBean2.progress = model.progress;
                            appBean2.download_id = model.donwload_id;
                            LiveEventBus.get("download_add_task").post(appBean2);
                        }
                    }
                    break;
                default:
                    //其他状态，重新开启下载
                    FileDownloader.getImpl().clear(Integer.parseInt(model.donwload_id), targetFilePath);
                    AppBean appBean3 = new AppBean();
                    appBean3.Id = model.app_id;
                    appBean3.title = model.app_name;
                    appBean3.image = model.app_img;
                    appBean3.category_id = model.cate_id;
                    appBean3.description = "";
                    appBean3.file = model.app_file_apk;
                    appBean3.category = model.cate_name;
                    appBean3.PackageName = model.app_package;
                    appBean3.VersionCode = model.app_vserion_code;
                    appBean3.VersionName = model.app_vserion_name;
                    appBean3.myStatus = model.app_download_status;
                    appBean3.progress = model.progress;
                    appBean3.download_id = model.donwload_id;
                    LiveEventBus.get("download_add_task").post(appBean3);
                    break;
            }
        });
        rv_app_finished.setAdapter(endAdapter);
        // Task load: getAllTasks may return null, and then both lists stay empty and the counters
        // keep the zeros written by changeLaunguage.
        controller = new AppDownloadManageController(activity);
        List<DownLoadModel> models = controller.getAllTasks();
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                DownLoadModel model = models.get(i);
                // The file name and path are built exactly as in the click handlers, so the exists
                // check here looks at the same file they install from.
                String projectname = model.app_file_apk;
                String fileName;
                if (projectname.lastIndexOf("/") == -1) {
                    fileName = projectname;
                } else {
                    fileName = projectname.substring(projectname.lastIndexOf("/") + 1);
                }
                String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);
                // The status is only logged. The sort below ignores it and goes by the file and
                // the package alone.
                byte status = FileDownloader.getImpl().getStatus(model.app_file_apk, targetFilePath);
                LogUtils.e(status + "   status  " + targetFilePath);
                // Sort rule, checked in order: APK file present, then finished; otherwise package
                // installed, then finished; otherwise in progress. An installed app with no file
                // on disk therefore still lands in the finished list.
                if (new File(targetFilePath).exists()) {
                    //完成
                    endModels.add(model);
                } else {
                    if (AppUtils.isAppInstalled(activity, model.app_package)) {
                        //完成
                        endModels.add(model);
                    } else {
                        ingModels.add(model);
                    }
                }
            }
            // The counter text is the localized label followed by the size in full-width
            // parentheses, for example "（3）" after the label for three tasks.
            tv_ing.setText(getResources().getString(R.string.ing) + "（" + ingModels.size() + "）");
            tv_end.setText(getResources().getString(R.string.end) + "（" + endModels.size() + "）");
            // Full refreshes, because every row may have been added in the loop above.
            ingAdapter.notifyDataSetChanged();
            endAdapter.notifyDataSetChanged();
        }
        // Each progress event carries a download id and a value. Every row in either list whose
        // donwload_id equals that id gets the new value and is re-bound with payload "1", which
        // RecyclerView hands to the adapter's payload-aware bind instead of a full rebind.
        LiveEventBus.get("download_progress", DownloadProgress.class).observe(this, progress -> {
            //下载进度
            for (int i = 0; i < ingModels.size(); i++) {
                if (ingModels.get(i).donwload_id.equals(progress.download_id)) {
                    DownLoadModel downLoadModel = ingModels.get(i);
                    // Progress uses the same scale as the 100 that a finish event writes.
                    downLoadModel.progress = progress.progress;
                    ingModels.set(i, downLoadModel);
                    ingAdapter.notifyItemChanged(i, "1");
                }
            }
            for (int i = 0; i < endModels.size(); i++) {
                if (endModels.get(i).donwload_id.equals(progress.download_id)) {
                    DownLoadModel downLoadModel = endModels.get(i);
                    downLoadModel.progress = progress.progress;
                    endModels.set(i, downLoadModel);
                    endAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        // A finish event carries the finished download id. A matching in-progress task is counted
        // on the server, set to 100, appended to endModels and removed from ingModels, and then
        // both lists and both counters are refreshed.
        LiveEventBus.get("download_finish", String.class).observe(this, s -> {
            //下载完成
            for (int i = 0; i < ingModels.size(); i++) {
                if (ingModels.get(i).donwload_id.equals(s)) {
                    DownLoadModel downLoadModel = ingModels.get(i);
                    // The server count is sent only for tasks found in ingModels, so a finish
                    // event for a task already in endModels reports nothing.
                    addDownNum(downLoadModel.app_id);
                    downLoadModel.progress = 100;
                    ingModels.set(i, downLoadModel);
                    // The task is added to endModels before it is removed from ingModels, because
                    // index i is still needed to remove it from the in-progress list.
                    endModels.add(downLoadModel);
                    ingModels.remove(i);
                    ingAdapter.notifyDataSetChanged();
                    endAdapter.notifyDataSetChanged();
                    tv_ing.setText(getResources().getString(R.string.ing) + "（" + ingModels.size() + "）");
                    tv_end.setText(getResources().getString(R.string.end) + "（" + endModels.size() + "）");
                }
            }
        });
        // Pause, waiting and error events change no model field. Matching rows in either list are
        // only re-bound with payload "1", so any change in what those rows show has to come from
        // state held outside DownLoadModel.
        LiveEventBus.get("download_pause", String.class).observe(this, s -> {
            //下载暂停
            for (int i = 0; i < ingModels.size(); i++) {
                // Logs each comparison of the event id against a row's id.
                LogUtils.e("i=>" + i + ",s=>" + s + ",download_id" + ingModels.get(i).donwload_id + "。");
                if (ingModels.get(i).donwload_id.equals(s)) {
                    ingAdapter.notifyItemChanged(i, "1");
                }
            }
            for (int i = 0; i < endModels.size(); i++) {
                if (endModels.get(i).donwload_id.equals(s)) {
                    endAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        // Same re-bind-only handling as the pause event, for tasks that are queued.
        LiveEventBus.get("download_waiting", String.class).observe(this, s -> {
            //下载等待中
            for (int i = 0; i < ingModels.size(); i++) {
                if (ingModels.get(i).donwload_id.equals(s)) {
                    ingAdapter.notifyItemChanged(i, "1");
                }
            }
            for (int i = 0; i < endModels.size(); i++) {
                if (endModels.get(i).donwload_id.equals(s)) {
                    endAdapter.notifyItemChanged(i, "1");
                }
            }
        });
        // Same re-bind-only handling, for failed downloads. The list a task sits in does not
        // change on an error.
        LiveEventBus.get("download_err", String.class).observe(this, s -> {
            //下载失败
            for (int i = 0; i < ingModels.size(); i++) {
                if (ingModels.get(i).donwload_id.equals(s)) {
                    ingAdapter.notifyItemChanged(i, "1");
                }
            }
            for (int i = 0; i < endModels.size(); i++) {
                if (endModels.get(i).donwload_id.equals(s)) {
                    endAdapter.notifyItemChanged(i, "1");
                }
            }
        });
    }

    /**
     * 添加下载次数
     */
    private void addDownNum(String appid) {
        // Posts the app id under the "appid" key to api/Appstore/adddown. The success, error and
        // failure callbacks are all empty, so the result is ignored and nothing is retried or
        // shown to the user.
        HashMap<String, String> downHash = new HashMap<>();
        downHash.put("appid", appid);
        RestClient.builder()
                .url("api/Appstore/adddown")
                .params(downHash)
                .success(response -> {
                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().post();
    }

    /**
     * This re-reads the title and both labels in the current language, and writes both counters
     * from the current list sizes. initView calls it before the task list is read.
     */
    private void changeLaunguage() {
        // The title is read from resources again so that it follows the current locale after a
        // language switch.
        setOnTitle(getResources().getString(R.string.app_download_manage));
        tv_ing.setText(getResources().getString(R.string.ing) + "（" + ingModels.size() + "）");
        tv_end.setText(getResources().getString(R.string.end) + "（" + endModels.size() + "）");
    }

    /**
     * Returning to the screen re-binds every row in both lists, for example after the user
     * installed or opened an app from a row. The null checks cover the case where the adapters
     * have not been created yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ingAdapter != null) {
            ingAdapter.notifyDataSetChanged();
        }
        if (endAdapter != null) {
            endAdapter.notifyDataSetChanged();
        }
    }
}
