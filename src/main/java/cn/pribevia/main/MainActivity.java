/*
 * Hosts a five-tab bottom bar and the app downloads that run while the activity lives. Tab clicks
 * set index, and setSelection hides every fragment made so far, recolors the bar and adds or shows
 * the chosen one. At start it asks the server for a newer version and may offer an update dialog.
 * It registers LiveEventBus observers that start, pause and resume app downloads through
 * FileDownloader and report their state back on other event keys, and it binds PlayService. Two
 * back presses within two seconds call MyApplication.exit.
 */
package cn.pribevia.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.db.AppDownloadManageController;
import cn.pribevia.main.app.AppBean;
import cn.pribevia.main.app.AppFragment;
import cn.pribevia.main.app.DownloadProgress;
import cn.pribevia.main.home.HomeFragment;
import cn.pribevia.main.home.StoreFragment;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.mine.MineFragment;
import cn.pribevia.main.music.service.PlayService;
import cn.pribevia.main.news.ActivityFragment;
import cn.pribevia.main.news.BrowseActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.LogUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.weight.ProgressButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity{
    /**
     * Set to this in onCreate and used as the context inside lambdas and download listeners, where
     * this would mean the listener.
     */
    Activity activity;

    /**
     * Each fragment stays null until its tab is first selected, and is then kept and only hidden
     * or shown, so its state survives tab switches.
     */
    private HomeFragment homeFragment;
    private ActivityFragment activityFragment;
    private AppFragment appFragment;
    private StoreFragment storeFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Replaced with a fresh transaction on every setSelection call, because a committed
     * transaction cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Selected tab, 0 to 4, read by setSelection. Value 3 is set only by the "index" intent extra,
     * because the fourth tab's click opens BrowseActivity instead of changing it.
     */
    private int index;

    /**
     * True for two seconds after the first back press. A second press in that window exits.
     */
    private boolean isExit = false;

    /**
     * The bar's views are filled by ButterKnife.bind in onCreate and are null before that.
     * setSelection and changeLaunguage must run after the bind.
     */
    @BindView(R.id.iv_main1)
    ImageView iv_main1;
    @BindView(R.id.iv_main2)
    ImageView iv_main2;
    @BindView(R.id.iv_main3)
    ImageView iv_main3;
    @BindView(R.id.iv_main4)
    ImageView iv_main4;
    @BindView(R.id.iv_main5)
    ImageView iv_main5;

    @BindView(R.id.tv_main1)
    TextView tv_main1;
    @BindView(R.id.tv_main2)
    TextView tv_main2;
    @BindView(R.id.tv_main3)
    TextView tv_main3;
    @BindView(R.id.tv_main4)
    TextView tv_main4;
    @BindView(R.id.tv_main5)
    TextView tv_main5;

    /**
     * Set each time showUpdate builds a dialog. The download listener updates whichever button was
     * set last.
     */
    ProgressButton btn_update;

    /**
     * Receives message 0, which exit sends two seconds after the first back press, and clears
     * isExit so a later single press only shows the hint again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isExit = false;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        ImmersionBar.with(this);
        ButterKnife.bind(this);
        // Registered with MyApplication, whose finishAll is called by the logout observer below.
        MyApplication.addActivities(activity);

        // Cleared on every launch of this screen, whatever its earlier value.
        DBSharedPreferences.getPreferences().saveResultBoolean("is_first", false);
        fragmentManager = getSupportFragmentManager();
        // A caller can open a given tab through the "index" extra. Without the extra the first tab
        // opens.
        index = getIntent().getIntExtra("index",0);

        // The first tab is selected before the listeners exist, so the screen never shows an empty
        // container.
        setSelection();
        setOnClick();
        changeLaunguage();

        // Both observers are tied to this activity's lifecycle through observe(this, ...), so they
        // stop with it. A language switch only relabels the bar and the refresh texts.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });

        LiveEventBus.get("logout", String.class).observe(this, s -> {
            // The login flag and the uid, token and mobile values are cleared after every
            // registered activity is finished. A fresh MainActivity is started first and
            // LoginActivity last, so login ends up in front.
            MyApplication.finishAll();
            DBSharedPreferences.getPreferences().saveResultBoolean("IS_LOGIN", false);
            DBSharedPreferences.getPreferences().saveResultString("uid", "");
            DBSharedPreferences.getPreferences().saveResultString("token", "");
            DBSharedPreferences.getPreferences().saveResultString("mobile", "");
            AppUtils.startActivity(activity, new Intent(activity, MainActivity.class), true);
            AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), true);
        });

        // Download observers are registered before the version request and the service bind, so
        // download events posted while those run are not missed.
        downloadManageSinge();
        getVersion();
        bindService();
    }

    public void setOnClick(){
        findViewById(R.id.layout_main1).setOnClickListener(view -> {
            index = 0;
            setSelection();
        });

        findViewById(R.id.layout_main2).setOnClickListener(view -> {
            index = 1;
            setSelection();
        });

        findViewById(R.id.layout_main3).setOnClickListener(view -> {
            index = 2;
            setSelection();
        });

        // The fourth tab opens BrowseActivity with type 3 and leaves index and the bar's colors
        // unchanged.
        findViewById(R.id.layout_main4).setOnClickListener(view -> {
            AppUtils.startActivity(activity,new Intent(activity, BrowseActivity.class).putExtra("type", 3),false);
        });

        findViewById(R.id.layout_main5).setOnClickListener(view -> {
            index = 4;
            setSelection();
        });
    }

    /**
     * Sends a GET with no parameters. Only a successful response with data can lead to the update
     * dialog, and error and failure are ignored.
     */
    private void getVersion() {
        Map<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/Version/android")
                .params(params)
                .success(response -> {
                    BaseDataResponse<VersionBean> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<VersionBean>>() {
                    });
                    if (null != baseDataResponse.getData()) {
                        VersionBean versionBean = baseDataResponse.getData();
                        // The installed version code is parsed as a long outside the try, so a
                        // non-numeric value here throws from the success callback.
                        Long version_code = Long.parseLong(AppUtils.getAppVersionCode(activity));
                        try {
                            // An empty server code counts as 0 and never wins. A non-numeric one
                            // throws into the empty catch, so no dialog appears. With local 12 and
                            // server "13", 13 > 12 and the dialog opens. Equal codes do not open
                            // it.
                            if (Long.valueOf(Long.parseLong(TextUtils.isEmpty(versionBean.version_code) ? "0" : versionBean.version_code)) > version_code) {
                                showUpdate(versionBean);
                            }
                        } catch (Exception ex) {
                        }

                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build().get();

    }

    /**
     * Builds a centered dialog from dialog_version_update. Pressing the progress button downloads
     * the APK at downloadurl and starts the installer when it finishes.
     */
    private void showUpdate(VersionBean versionBean) {
        View customView = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, customView);
        btn_update = customView.findViewById(R.id.btn_update);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        // Cancel pauses the update download if one was started, so dismissing the dialog does not
        // leave it running in the background.
        tv_cancel.setOnClickListener(view -> {
            if (singleTask != null) {
                singleTask.pause();
            }
            dialog.dismiss();
        });
        btn_update.setOnProgressButtonClickListener(() -> {
            // The button is disabled while downloading so a second press cannot start another
            // task. completed and error enable it again.
            btn_update.setEnabled(false);
            // Keeps the text after the last slash, so "files/v2/app.apk" becomes "app.apk". A URL
            // with no slash is used whole as the file name.
            String filename = versionBean.downloadurl.lastIndexOf("/") == -1 ? versionBean.downloadurl : versionBean.downloadurl.substring(versionBean.downloadurl.lastIndexOf("/") + 1);
            // The file goes under FileDownloader's default root. App downloads build their paths
            // the same way, so equal file names share one path.
            String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
            singleTask = FileDownloader.getImpl().create(versionBean.downloadurl)
                    .setPath(targetFilePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A size of zero or less means the total is unknown. Returning here
                            // also avoids dividing by zero.
                            if (totalBytes <= 0) {
                                return;
                            }
                            BigDecimal a = new BigDecimal("" + soFarBytes);
                            BigDecimal b = new BigDecimal("" + totalBytes);
                            // Percentage rounded down. With 1234 of 5000 bytes, 123400 / 5000 =
                            // 24.68 at scale 2, which drops to 24 at scale 0, so "24" is parsed
                            // and shown as 24%.
                            int progress = Integer.parseInt("" + a.multiply(new BigDecimal("100")).divide(b, 2, BigDecimal.ROUND_DOWN).setScale(0, BigDecimal.ROUND_DOWN));
                            btn_update.setProgress(progress);
                            btn_update.setText(progress + "%");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            btn_update.setEnabled(true);
                            // The button keeps its fixed install caption after completion, and the
                            // installer is launched for the downloaded path.
                            btn_update.setText("安装");
                            AppUtils.startInstall(activity, task.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            btn_update.setEnabled(true);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }
                    });
            // The new task is kept in singleTask so the cancel listener can pause it.
            singleTask.start();
        });
        tv_content.setText(TextUtils.isEmpty(versionBean.content) ? "" : versionBean.content);
        // With enforce 1 the cancel text is hidden, and back or an outside touch no longer closes
        // the dialog, so the update cannot be skipped.
        if (versionBean.enforce == 1) {
            tv_cancel.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Every existing fragment is hidden first, then only the one for index is added or shown. All
     * five labels and icons are set in each case, so no earlier selection stays highlighted.
     */
    private void setSelection() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null)
            fragmentTransaction.hide(homeFragment);
        if (activityFragment != null)
            fragmentTransaction.hide(activityFragment);
        if (appFragment != null)
            fragmentTransaction.hide(appFragment);
        if (storeFragment != null)
            fragmentTransaction.hide(storeFragment);
        if (mineFragment != null)
            fragmentTransaction.hide(mineFragment);
        // An index outside 0 to 4 matches no case. Everything stays hidden, and the empty
        // transaction is still committed.
        switch (index) {
            case 0:
                // The selected tab gets the red text and its _sel icon. The other four get gray
                // and their plain icons.
                tv_main1.setTextColor(Color.parseColor("#D11A2D"));
                iv_main1.setImageResource(R.mipmap.icon_main1_sel);

                tv_main2.setTextColor(Color.parseColor("#969696"));
                iv_main2.setImageResource(R.mipmap.icon_main2);

                tv_main3.setTextColor(Color.parseColor("#969696"));
                iv_main3.setImageResource(R.mipmap.icon_main3);

                tv_main4.setTextColor(Color.parseColor("#969696"));
                iv_main4.setImageResource(R.mipmap.icon_main4);

                tv_main5.setTextColor(Color.parseColor("#969696"));
                iv_main5.setImageResource(R.mipmap.icon_main5);


                // A fragment is created and added to container_main on its first selection only.
                // Later selections just show it again.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container_main, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            case 1:
                tv_main1.setTextColor(Color.parseColor("#969696"));
                iv_main1.setImageResource(R.mipmap.icon_main1);

                tv_main2.setTextColor(Color.parseColor("#D11A2D"));
                iv_main2.setImageResource(R.mipmap.icon_main2_sel);

                tv_main3.setTextColor(Color.parseColor("#969696"));
                iv_main3.setImageResource(R.mipmap.icon_main3);

                tv_main4.setTextColor(Color.parseColor("#969696"));
                iv_main4.setImageResource(R.mipmap.icon_main4);

                tv_main5.setTextColor(Color.parseColor("#969696"));
                iv_main5.setImageResource(R.mipmap.icon_main5);

                if (activityFragment == null) {
                    activityFragment = new ActivityFragment();
                    fragmentTransaction.add(R.id.container_main, activityFragment);
                } else {
                    fragmentTransaction.show(activityFragment);
                }

                break;
            case 2:
                tv_main1.setTextColor(Color.parseColor("#969696"));
                iv_main1.setImageResource(R.mipmap.icon_main1);

                tv_main2.setTextColor(Color.parseColor("#969696"));
                iv_main2.setImageResource(R.mipmap.icon_main2);

                tv_main3.setTextColor(Color.parseColor("#D11A2D"));
                iv_main3.setImageResource(R.mipmap.icon_main3_sel);

                tv_main4.setTextColor(Color.parseColor("#969696"));
                iv_main4.setImageResource(R.mipmap.icon_main4);

                tv_main5.setTextColor(Color.parseColor("#969696"));
                iv_main5.setImageResource(R.mipmap.icon_main5);

                if (appFragment == null) {
                    appFragment = new AppFragment();
                    fragmentTransaction.add(R.id.container_main, appFragment);
                } else {
                    fragmentTransaction.show(appFragment);
                }

                break;
            // Reached only when the activity was started with index 3.
            case 3:
                tv_main1.setTextColor(Color.parseColor("#969696"));
                iv_main1.setImageResource(R.mipmap.icon_main1);

                tv_main2.setTextColor(Color.parseColor("#969696"));
                iv_main2.setImageResource(R.mipmap.icon_main2);

                tv_main3.setTextColor(Color.parseColor("#969696"));
                iv_main3.setImageResource(R.mipmap.icon_main3);

                tv_main4.setTextColor(Color.parseColor("#D11A2D"));
                iv_main4.setImageResource(R.mipmap.icon_main4_sel);

                tv_main5.setTextColor(Color.parseColor("#969696"));
                iv_main5.setImageResource(R.mipmap.icon_main5);

                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    fragmentTransaction.add(R.id.container_main, storeFragment);
                } else {
                    fragmentTransaction.show(storeFragment);
                }

                break;
            case 4:
                tv_main1.setTextColor(Color.parseColor("#969696"));
                iv_main1.setImageResource(R.mipmap.icon_main1);

                tv_main2.setTextColor(Color.parseColor("#969696"));
                iv_main2.setImageResource(R.mipmap.icon_main2);

                tv_main3.setTextColor(Color.parseColor("#969696"));
                iv_main3.setImageResource(R.mipmap.icon_main3);

                tv_main4.setTextColor(Color.parseColor("#969696"));
                iv_main4.setImageResource(R.mipmap.icon_main4);

                tv_main5.setTextColor(Color.parseColor("#D11A2D"));
                iv_main5.setImageResource(R.mipmap.icon_main5_sel);

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.container_main, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }

                break;
        }
        // Commits the hide, add and show steps together, so the switch happens in one transaction.
        fragmentTransaction.commit();
    }

    /**
     * Reloads the five tab labels from resources in the current language. It also writes the
     * SmartRefresh ClassicsHeader and ClassicsFooter text fields, which are static and so apply to
     * refresh views across the app.
     */
    private void changeLaunguage() {
        tv_main1.setText(getResources().getString(R.string.main_home));
        tv_main2.setText(getResources().getString(R.string.main_activity));
        tv_main3.setText(getResources().getString(R.string.main_app));
        tv_main4.setText(getResources().getString(R.string.main_store));
        tv_main5.setText(getResources().getString(R.string.main_mine));

        ClassicsHeader.REFRESH_HEADER_PULLING  = getResources().getString(R.string.refresh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING  = getResources().getString(R.string.refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_RELEASE  = getResources().getString(R.string.refresh_header_release);
        // The loading and failed header texts, and several footer texts, are set to empty strings
        // rather than resource values, so those states show no text.
        ClassicsHeader.REFRESH_HEADER_LOADING  = "";
        ClassicsHeader.REFRESH_HEADER_FINISH  = getResources().getString(R.string.refresh_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED  = "";

        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.refresh_footer_nothing);
        ClassicsFooter.REFRESH_FOOTER_PULLING = "";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "";
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = "";
    }

    /**
     * Returns whether the back press was consumed. The first press returns false after the hint
     * and timer, and the second press within the window returns true after MyApplication.exit.
     */
    private boolean exit() {
        if (!isExit) {
            isExit = true;
            MyToast.showCenterShort(activity,getResources().getString(R.string.exit_app));
            handler.sendEmptyMessageDelayed(0, 2000); // 利用handler延迟发送更改状态信息
            return false;
        } else {
            MyApplication.exit();
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to exit and never reaches super.onKeyDown. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return exit();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only tasks started through download_add_task are kept here. A pause click can match only
     * these, and tasks created on resume are not added.
     */
    private List<BaseDownloadTask> tasks = new ArrayList<>();

    /**
     * Off Wi-Fi, the download setup decides: with "ask" on, the download starts only on the
     * confirm of a dialog on the screen in front; else with "Wi-Fi only" on, it does not start. On Wi-Fi, or with both off,
     * it starts at once.
     */
    private void checkNetwork(Runnable start) {
        // Wi-Fi is checked first, so the two stored flags are read only off Wi-Fi. Both flags
        // default to false when unset.
        if (GlideUtils.wifiConnected(activity)) {
            start.run();
        } else if (DBSharedPreferences.getPreferences().getResultBoolean("network_download_ask", false)) {
            // The dialog is attached to the activity currently on top, falling back to this one,
            // so it shows over whatever screen posted the download.
            Activity top = MyApplication.topActivity();
            Activity front = top != null ? top : activity;
            View view = LayoutInflater.from(front).inflate(R.layout.dialog_download_ask, null);
            Dialog dialog = MyDialog.myCenterDialog(front, view);
            dialog.setOwnerActivity(front);
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            // Only confirm runs start. Cancel just dismisses, and the download is dropped rather
            // than queued.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                start.run();
            });
        } else if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_auto_download", false)) {
            // The Wi-Fi-only case shows a hint and does not run start.
            MyToast.showCenterShort(activity, getResources().getString(R.string.download_wifi_only));
        } else {
            start.run();
        }
    }

    /**
     * Listens on three LiveEventBus keys. download_add_task records and starts a download,
     * download_pause_click pauses a kept task, and download_resume_click starts a new task for the
     * same file. Each task posts its id as a string on download_waiting, download_pause,
     * download_finish and download_err, and posts a DownloadProgress on download_progress.
     */
    public void downloadManageSinge(){
        // One controller is created and shared by every add event that arrives while this activity
        // lives.
        AppDownloadManageController appDownloadManageController = new AppDownloadManageController(activity);

        // The network check wraps the whole add step, so the controller record is made only when
        // the download actually starts.
        LiveEventBus.get("download_add_task", AppBean.class).observe(this, appBean -> checkNetwork(() -> {
            appDownloadManageController.addTask(appBean);

            // Same last-segment rule as the update download: "apps/game.apk" is saved as game.apk
            // under the default root.
            String filename = appBean.file.lastIndexOf("/") == -1 ? appBean.file : appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
            String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
            BaseDownloadTask task = FileDownloader.getImpl().create(appBean.file)
                    .setPath(targetFilePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.e("main   ==> pending "+task.getId());
                            // Ids are sent as strings, so listeners compare them with the AppBean
                            // download_id string.
                            LiveEventBus.get("download_waiting").post(""+task.getId());
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Unknown sizes of zero or less are skipped, so no progress event is
                            // posted until the total is known.
                            if (totalBytes <= 0) {
                                return;
                            }
                            BigDecimal a = new BigDecimal(""+soFarBytes);
                            BigDecimal b = new BigDecimal(""+totalBytes);
                            // Rounded down like the update bar. 999 of 1000 bytes gives 99.9,
                            // which drops to 99, so 100 appears only when every byte has arrived.
                            int progress = Integer.parseInt(""+a.multiply(new BigDecimal("100")).divide(b, 2, BigDecimal.ROUND_DOWN).setScale(0, BigDecimal.ROUND_DOWN));

                            DownloadProgress downloadProgress = new DownloadProgress();
                            downloadProgress.download_id = ""+task.getId();
                            downloadProgress.progress = progress;
                            LogUtils.e("main   ==> progress "+task.getId()+"  "+progress+"  "+soFarBytes+"  "+totalBytes);
                            LiveEventBus.get("download_progress").post(downloadProgress);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            LogUtils.e("main   ==> completed "+task.getId());
                            LiveEventBus.get("download_finish").post(""+task.getId());

                            // The finished APK is handed to the installer at once, and no other
                            // step follows.
                            AppUtils.startInstall(activity, task.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.e("main   ==> paused "+task.getId());
                            LiveEventBus.get("download_pause").post(""+task.getId());
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            LogUtils.e("main   ==> error "+task.getId()+"  "+e.getMessage());
                            LiveEventBus.get("download_err").post(""+task.getId());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            LogUtils.e("main   ==> warn "+task.getId());
                        }

                    });
            task.start();
            // The task is added after start, so the list holds only tasks that were started.
            tasks.add(task);
        }));

        LiveEventBus.get("download_pause_click", AppBean.class).observe(this, appBean -> {
            for (int i = 0; i < tasks.size(); i++) {
                BaseDownloadTask task = tasks.get(i);
                // Matches on the string form of the task id. Every kept task with that id is
                // paused, and no match means nothing happens.
                if((""+task.getId()).equals(appBean.download_id)){
                    FileDownloader.getImpl().pause(task.getId());
                }
            }

        });

        // The resume observer skips the network check and the controller. FileDownloader derives a
        // task's id from its URL and path, so this new task reports under the same id as the
        // paused one.
        LiveEventBus.get("download_resume_click", AppBean.class).observe(this, appBean -> {
            String filename = appBean.file.lastIndexOf("/") == -1 ? appBean.file : appBean.file.substring(appBean.file.lastIndexOf("/") + 1);
            String targetFilePath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
            BaseDownloadTask task = FileDownloader.getImpl().create(appBean.file)
                    .setPath(targetFilePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.e("main   ==> pending "+task.getId()+"  "+soFarBytes+""+totalBytes);
                            LiveEventBus.get("download_waiting").post(""+task.getId());
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            if (totalBytes <= 0) {
                                return;
                            }
                            BigDecimal a = new BigDecimal(""+soFarBytes);
                            BigDecimal b = new BigDecimal(""+totalBytes);
                            int progress = Integer.parseInt(""+a.multiply(new BigDecimal("100")).divide(b, 2, BigDecimal.ROUND_DOWN).setScale(0, BigDecimal.ROUND_DOWN));

                            DownloadProgress downloadProgress = new DownloadProgress();
                            downloadProgress.download_id = ""+task.getId();
                            downloadProgress.progress = progress;
                            LogUtils.e("main   ==> progress "+task.getId()+"  "+progress+"  "+soFarBytes+"  "+totalBytes);
                            LiveEventBus.get("download_progress").post(downloadProgress);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            LogUtils.e("main   ==> completed "+task.getId());
                            LiveEventBus.get("download_finish").post(""+task.getId());

                            AppUtils.startInstall(activity, task.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtils.e("main   ==> paused "+task.getId());
                            LiveEventBus.get("download_pause").post(""+task.getId());
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            LogUtils.e("main   ==> error "+task.getId()+"  "+e.getMessage());
                            LiveEventBus.get("download_err").post(""+task.getId());
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            LogUtils.e("main   ==> warn "+task.getId());
                        }

                    });
            // The resumed task is started but not added to tasks, so a later pause click cannot
            // find it in that list.
            task.start();
        });

    }

    @Override
    protected void onDestroy() {
        // The unbind happens before super.onDestroy. The null check covers a destroy that comes
        // before bindService has set the connection.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }


    // 后台播放服务
    private ServiceConnection serviceConnection;
    // 播放服务
    protected PlayService playService;

    /**
     * Holds the update download only, separate from the app downloads in tasks. It stays null
     * until the update button is pressed.
     */
    private BaseDownloadTask singleTask;

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        this.serviceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates PlayService if it is not running. Its binder arrives later in
        // PlayServiceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Receives PlayService's binder and stores the service in playService before calling the
     * onServiceBound hook.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires PlayService to return a PlayBinder from its bind, or this line
            // throws.
            playService = ((PlayService.PlayBinder) service).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On disconnect only a log line is written. playService keeps its old reference.
            Log.e(getClass().getSimpleName(), "service disconnected");
        }

    }

    /**
     * Empty here, so nothing happens once PlayService is bound.
     */
    @Override
    protected void onServiceBound() {

    }
}
