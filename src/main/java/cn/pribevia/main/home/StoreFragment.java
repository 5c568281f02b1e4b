/*
 * Shows the store screen header: a title bar padded below the status bar, with dark status-bar
 * text. The title is set again from resources on creation and on each language-switch event. The
 * status-bar settings are applied on creation and applied again whenever the fragment becomes
 * visible, since they act on the whole window.
 */
package cn.pribevia.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.ScreenUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class StoreFragment extends BaseFragment {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Activity activity;
    private Dialog mDialog;
    private ImmersionBar immersionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = inflater.inflate(R.layout.fragment_store, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // Pads the top bar by the status-bar height because fitsSystemWindows is off.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        changeLaunguage();
        // This observer is bound to the fragment's lifecycle; resetting the title reads the string
        // again after a language switch.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        return viewParent;
    }

    private void changeLaunguage() {
        tv_title.setText(getResources().getString(R.string.main_store));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fragment uses dark text while HomeFragment uses white, so its own settings must be
        // applied again each time it is shown.
        if (!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .flymeOSStatusBarFontColor(android.R.color.black)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    private void initView() {

    }

}
