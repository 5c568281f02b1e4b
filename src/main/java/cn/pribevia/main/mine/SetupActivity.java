/*
 * Settings screen that shows localized labels, switches the app language, opens the sub-settings,
 * address and agreement screens, clears the image cache and checks the server for a newer app
 * version. initView fills the labels through changeLaunguage, wires the click handlers, then runs
 * a silent version check that only updates the status text. Two event-bus topics keep the screen
 * current: a language switch re-applies the labels and repeats the check, and a login event
 * re-evaluates the logout row. A manual version tap opens a dialog whose download task is kept in
 * singleTask, so both the dialog's cancel button and onDestroy can pause it.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.VersionBean;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.mine.address.AddressManageActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.GlideCacheUtil;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.weight.ProgressButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * @Description 设置
 */
public  class SetupActivity extends BaseTitleActivity {

    /**
     * View fields are assigned by SetupActivity_ViewBinding by matching resource ids, so each type
     * here must match the view in the layout.
     */
    @BindView(R.id.tv_system_language)
    TextView tv_system_language;
    @BindView(R.id.iv_system_language)
    ImageView iv_system_language;
    @BindView(R.id.tv_read_setup)
    TextView tv_read_setup;
    @BindView(R.id.tv_download_setup)
    TextView tv_download_setup;
    @BindView(R.id.tv_desktop_plugin)
    TextView tv_desktop_plugin;
    @BindView(R.id.iv_desktop_plugin)
    ImageView iv_desktop_plugin;
    @BindView(R.id.tv_clear_cache)
    TextView tv_clear_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.tv_version_update)
    TextView tv_version_update;
    @BindView(R.id.tv_version_status)
    TextView tv_version_status;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_agreement1)
    TextView tv_agreement1;
    @BindView(R.id.tv_agreement2)
    TextView tv_agreement2;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    /**
     * Set at the start of initView and used as the Context inside the lambdas and the download
     * listener.
     */
    Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setIBtnLeft(R.mipmap.icon_back);

        changeLaunguage();

        setOnClick();

        // A stored "app_launguage" of true shows icon_zang; false or a missing key shows icon_zh.
        if (DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", false)) {
            iv_system_language.setImageResource(R.mipmap.icon_zang);
        } else {
            iv_system_language.setImageResource(R.mipmap.icon_zh);
        }

        // The observer is bound to this activity's lifecycle. The version check must run after
        // changeLaunguage, because changeLaunguage resets the status text to the no-update string.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
            getVersion(true);
        });

        // A silent check: the status text changes only when the server reports a higher version
        // code.
        getVersion(true);

        // The logout row is shown only while the stored "IS_LOGIN" flag is true.
        if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_logout.setVisibility(View.GONE);
        }

        // Login happens on another screen, so the flag is read again when the success event
        // arrives.
        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                tv_logout.setVisibility(View.VISIBLE);
            } else {
                tv_logout.setVisibility(View.GONE);
            }
        });
    }

    private void setOnClick() {
        // The icon is read back from preferences after the switch, so it reflects whatever flag
        // the switch left stored.
        iv_system_language.setOnClickListener(v -> {
            AppUtils.changeLaunguage(activity);

            if (DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", false)) {
                iv_system_language.setImageResource(R.mipmap.icon_zang);
            } else {
                iv_system_language.setImageResource(R.mipmap.icon_zh);
            }
        });
        tv_read_setup.setOnClickListener(view -> AppUtils.startActivity(activity, new Intent(activity, ReadSetupActivity.class), false));
        tv_download_setup.setOnClickListener(view -> AppUtils.startActivity(activity, new Intent(activity, DownloadSetupActivity.class), false));
        findViewById(R.id.layout_desktop_plugin).setOnClickListener(view -> {
        });
        iv_desktop_plugin.setOnClickListener(view -> {
        });
        // The size label is set to "0M" directly rather than measured again after clearing.
        findViewById(R.id.layout_clear_cache).setOnClickListener(view -> {
            GlideCacheUtil.getInstance().clearImageAllCache(activity);
            tv_cache_size.setText("0M");
            MyToast.showCenterShort(activity, getResources().getString(R.string.clear_cache_suc));

        });
        // A manual tap passes false, so a newer version opens the update dialog. When no newer
        // version exists, nothing is shown.
        findViewById(R.id.layout_version_update).setOnClickListener(view -> {
            getVersion(false);
        });
        // This screen does not clear the login itself; it only posts the "logout" event for its
        // observers.
        tv_logout.setOnClickListener(view -> {
            LiveEventBus.get("logout").post("");
        });
        // Address management needs a login; without one, the login screen opens instead.
        tv_address.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, AddressManageActivity.class).putExtra("type", 0), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });
        // Both agreement rows open the same web view and differ only by the "type" extra (1 here,
        // 4 below).
        tv_agreement1.setOnClickListener(view -> AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("type", 1), false));
        tv_agreement2.setOnClickListener(view -> AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class).putExtra("type", 4), false));
    }

    /**
     * 获取版本信息
     * getstatus 为 true 时只更新状态文字，否则弹出更新对话框
     */
    private void getVersion(boolean getstatus) {
        // The request carries no parameters; the empty map still has to be passed to the builder.
        HashMap<String, Object> map = new HashMap<>();
        // The request is sent as a GET. The error and failure callbacks do nothing, so a failed
        // check leaves the status text as it was.
        RestClient.builder()
                .url("api/Version/android")
                .params(map)
                .success(response -> {
                    BaseDataResponse<VersionBean> response1 = JSON.parseObject(response, new TypeReference<BaseDataResponse<VersionBean>>() {
                    });
                    // When the response carries no data, no status change or dialog follows.
                    if (response1.getData() != null) {
                        VersionBean vb = response1.getData();
                        Long versionCode = Long.parseLong(AppUtils.getAppVersionCode(activity));

                        try {
                            // An empty server code counts as "0" and so is never newer. For
                            // example, server "12" against local 10 gives 12 > 10 and triggers the
                            // update path. A non-numeric code throws and is caught below, which
                            // also counts as no update.
                            Long lastversion = Long.parseLong(TextUtils.isEmpty(vb.version_code) ? "0" : vb.version_code);
                            if (lastversion > versionCode) {
                                if(!getstatus)
                                    showUpdate(vb);
                                else
                                    tv_version_status.setText(getResources().getString(R.string.setup_version_update_y));
                            }
                        } catch (Exception e) {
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
     * Holds the most recently started download, so that cancel and onDestroy can pause it. It
     * stays null until the update button is first pressed.
     */
    private BaseDownloadTask singleTask;
    /**
     * Reassigned each time a dialog opens, so the listener always updates the newest dialog's
     * button.
     */
    ProgressButton btn_update;

    private void showUpdate(VersionBean vb) {
        View mView = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        Dialog mDialog = MyDialog.myCenterDialog(activity, mView);

        btn_update = mView.findViewById(R.id.btn_update);
        TextView tv_content = mView.findViewById(R.id.tv_content);
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);

        // Any running download is paused before the dialog closes.
        tv_cancel.setOnClickListener(v -> {
            if (singleTask != null) {
                singleTask.pause();
            }
            mDialog.dismiss();
        });

        btn_update.setOnProgressButtonClickListener(() -> {
            // Disabled while downloading so that a second press cannot start another task.
            // completed and error enable it again.
            btn_update.setEnabled(false);

            String url = vb.downloadurl;
            // The file name is the text after the last '/': ".../app/v2.apk" gives "v2.apk". A URL
            // with no slash is used whole.
            String fileName = vb.downloadurl.lastIndexOf("/") == -1 ? vb.downloadurl : vb.downloadurl.substring(vb.downloadurl.lastIndexOf("/") + 1);

            String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), fileName);

            singleTask = FileDownloader.getImpl().create(url)
                    .setPath(path)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // An unknown or zero total would make the division below fail, so
                            // those updates are skipped.
                            if (totalBytes <= 0) {
                                return;
                            }
                            // The multiply runs in BigDecimal, so soFarBytes*100 cannot overflow
                            // int for files over about 21 MB. Example: 1234567 of 5000000 bytes
                            // gives 123456700 / 5000000 = 24.69, truncated to 24%.
                            BigDecimal b1 = new BigDecimal(soFarBytes + "");
                            BigDecimal b2 = new BigDecimal(totalBytes + "");
                            BigDecimal b3 = b1.multiply(new BigDecimal("100"));
                            BigDecimal b4 = b3.divide(b2, 2, BigDecimal.ROUND_DOWN);
                            int progress = Integer.parseInt(b4.setScale(0, BigDecimal.ROUND_DOWN) + "");

                            btn_update.setProgress(progress);
                            btn_update.setText(progress + "%");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Completion enables the button again, relabels it and passes the
                            // downloaded file's path to the installer.
                            btn_update.setEnabled(true);
                            btn_update.setText("安装");
                            AppUtils.startInstall(activity, task.getPath());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Only the button is enabled again, so the user can press it to retry.
                            btn_update.setEnabled(true);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }

                    });
            singleTask.start();

        });

        // Null or empty release notes show as blank text.
        tv_content.setText(TextUtils.isEmpty(vb.content) ? "" : vb.content);

        // A forced update (enforce == 1) hides cancel and blocks closing by back press or an
        // outside touch, so the dialog stays open.
        if (vb.enforce == 1) {
            tv_cancel.setVisibility(View.GONE);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Pausing stops the download's callbacks from updating the dialog button after the screen
        // is gone.
        if (singleTask != null) {
            singleTask.pause();
        }
        super.onDestroy();
    }

    /**
     * Every label is read again from resources in the current language. The version status is
     * reset to the no-update text, which getVersion then overwrites if needed.
     */
    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_setup));

        tv_system_language.setText(getResources().getString(R.string.setup_system_language));
        tv_read_setup.setText(getResources().getString(R.string.setup_read));
        tv_download_setup.setText(getResources().getString(R.string.setup_download));
        tv_desktop_plugin.setText(getResources().getString(R.string.setup_desktop_plugin));
        tv_clear_cache.setText(getResources().getString(R.string.setup_clear_cache));
        tv_version_update.setText(getResources().getString(R.string.setup_version_update));
        tv_address.setText(getResources().getString(R.string.mine_address));
        tv_version_status.setText(getResources().getString(R.string.setup_version_update_n));
        tv_logout.setText(getResources().getString(R.string.logout));
        tv_agreement1.setText(getResources().getString(R.string.agreement3));
        tv_agreement2.setText(getResources().getString(R.string.agreement2));

        // The cache size value from GlideCacheUtil is shown as text through string concatenation.
        tv_cache_size.setText(GlideCacheUtil.getInstance().getCacheSize(activity) + "");

    }

}
