package cn.pribevia.main.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Download settings screen. Its labels are set in code so they can be reapplied after a language
 * switch.
 */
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
        // The observer follows this activity's lifecycle and stops when the activity is destroyed.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s->{changeLaunguage();});
    }

    private void setOnClick() {
        iv_wifi_auto_download.setOnClickListener(view -> {
        });

        iv_network_download_ask.setOnClickListener(view -> {
        });
    }


    /**
     * Re-reads every label from resources, so calling it again after a language switch relabels
     * the screen. tv_download_path is not set here.
     */
    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.setup_download));
        tv_download_path_title.setText(getResources().getString(R.string.download_path));
        tv_flow_saving_mode.setText(getResources().getString(R.string.flow_saving_mode));
        tv_wifi_auto_download.setText(getResources().getString(R.string.wifi_auto_download));
        tv_network_download_ask.setText(getResources().getString(R.string.network_download_ask));
    }
}
