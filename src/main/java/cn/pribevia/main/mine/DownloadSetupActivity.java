/*
 * Shows the download settings: the save folder, plus two on/off switches whose state is kept in
 * DBSharedPreferences under wifi_auto_download and network_download_ask. initView sets the labels,
 * click handlers and path, then draws each switch from the stored value. A tap writes the flipped
 * value and redraws from storage, so the icon always matches what was saved. Labels are reloaded
 * on each language-switch event.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.utils.DBSharedPreferences;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadSetupActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.tv_download_path_title)
    TextView tv_download_path_title;
    @BindView(R.id.tv_download_path)
    TextView tv_download_path;
    @BindView(R.id.tv_flow_saving_mode)
    TextView tv_flow_saving_mode;
    @BindView(R.id.tv_wifi_auto_download)
    TextView tv_wifi_auto_download;
    @BindView(R.id.iv_wifi_auto_download)
    ImageView iv_wifi_auto_download;
    @BindView(R.id.tv_network_download_ask)
    TextView tv_network_download_ask;
    @BindView(R.id.iv_network_download_ask)
    ImageView iv_network_download_ask;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_setup;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        setOnClick();
        // Every download of the app goes to FileDownloader's default folder.
        tv_download_path.setText(FileDownloadUtils.getDefaultSaveRootPath());
        // With nothing saved yet, both keys read false and both switches show off.
        showSwitch(iv_wifi_auto_download, "wifi_auto_download");
        showSwitch(iv_network_download_ask, "network_download_ask");
        LiveEventBus.get("switch_launguage", String.class).observe(this, s->{changeLaunguage();});
    }

    private void setOnClick() {
        // As in the read setup, a tap flips the stored value, and the icon shows what is stored.
        // MainActivity reads both before it starts an app download off Wi-Fi.
        iv_wifi_auto_download.setOnClickListener(view -> {
            flipSwitch(iv_wifi_auto_download, "wifi_auto_download");
        });

        iv_network_download_ask.setOnClickListener(view -> {
            flipSwitch(iv_network_download_ask, "network_download_ask");
        });
    }

    private void flipSwitch(ImageView icon, String key) {
        // Reads the current value, stores its opposite, then redraws; an unset key reads false, so
        // the first tap turns the switch on.
        boolean on = DBSharedPreferences.getPreferences().getResultBoolean(key, false);
        DBSharedPreferences.getPreferences().saveResultBoolean(key, !on);
        showSwitch(icon, key);
    }

    private void showSwitch(ImageView icon, String key) {
        // The icon is taken from the stored value, not from any view state.
        if (DBSharedPreferences.getPreferences().getResultBoolean(key, false)) {
            icon.setImageResource(R.mipmap.icon_switch_on);
        } else {
            icon.setImageResource(R.mipmap.icon_switch_off);
        }
    }


    /**
     * Re-reads every label from resources, so calling it again after a language switch relabels
     * the screen. tv_download_path is set once in initView.
     */
    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.setup_download));
        tv_download_path_title.setText(getResources().getString(R.string.download_path));
        tv_flow_saving_mode.setText(getResources().getString(R.string.flow_saving_mode));
        tv_wifi_auto_download.setText(getResources().getString(R.string.wifi_auto_download));
        tv_network_download_ask.setText(getResources().getString(R.string.network_download_ask));
    }
}
