/*
 * Shows the reading settings screen, where the user picks one of three font sizes and switches
 * Wi-Fi image loading on or off. initView reads both stored values from DBSharedPreferences to
 * draw the first check marks and the switch icon. The click handlers in setOnClick then write new
 * values back under the same keys and post an empty string on LiveEventBus. The preference keys
 * font_size and wifi_loading are the only state shared by the first draw and the handlers.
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

public class ReadSetupActivity extends BaseTitleActivity {

    private Activity activity;

    /**
     * Label and check-mark views for the three font-size rows; at any moment exactly one of
     * iv_big, iv_middle and iv_small shows icon_choose_sel.
     */
    @BindView(R.id.tv_big)
    TextView tv_big;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_small)
    TextView tv_small;
    @BindView(R.id.iv_big)
    ImageView iv_big;
    @BindView(R.id.iv_middle)
    ImageView iv_middle;
    @BindView(R.id.iv_small)
    ImageView iv_small;
    @BindView(R.id.tv_flow_saving_mode)
    TextView tv_flow_saving_mode;
    @BindView(R.id.iv_wifi_auto_img)
    ImageView iv_wifi_auto_img;
    @BindView(R.id.tv_wifi_auto_img)
    TextView tv_wifi_auto_img;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setup_read;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        setOnClick();
        int fontSize = DBSharedPreferences.getPreferences().getResultInt("font_size", 2);
        boolean wifiLoading = DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false);
        if (wifiLoading){
            iv_wifi_auto_img.setImageResource(R.mipmap.icon_switch_on);
        }else {
            iv_wifi_auto_img.setImageResource(R.mipmap.icon_switch_off);
        }
        // Codes map 1 to big, 2 to middle and anything else to small, so a stored 3 lands in the
        // else branch, and so would an unexpected value such as 0 or 5.
        if (fontSize == 1){
            iv_big.setImageResource(R.mipmap.icon_choose_sel);
            iv_small.setImageResource(R.mipmap.icon_choose);
            iv_middle.setImageResource(R.mipmap.icon_choose);
        }else if (fontSize == 2){
            iv_big.setImageResource(R.mipmap.icon_choose);
            iv_small.setImageResource(R.mipmap.icon_choose);
            iv_middle.setImageResource(R.mipmap.icon_choose_sel);
        }else {
            iv_big.setImageResource(R.mipmap.icon_choose);
            iv_small.setImageResource(R.mipmap.icon_choose_sel);
            iv_middle.setImageResource(R.mipmap.icon_choose);
        }
    }

    /**
     * Each font row's handler sets all three icons itself, stores its code (1, 2 or 3) and only
     * then posts on refresh_font_size; the payload is an empty string, so the new size travels
     * only through the stored preference.
     */
    private void setOnClick(){
        findViewById(R.id.layout_big).setOnClickListener(view -> {
            iv_big.setImageResource(R.mipmap.icon_choose_sel);
            iv_small.setImageResource(R.mipmap.icon_choose);
            iv_middle.setImageResource(R.mipmap.icon_choose);
            DBSharedPreferences.getPreferences().saveResultInt("font_size", 1);
            LiveEventBus.get("refresh_font_size").post("");
        });
        findViewById(R.id.layout_middle).setOnClickListener(view -> {
            iv_big.setImageResource(R.mipmap.icon_choose);
            iv_small.setImageResource(R.mipmap.icon_choose);
            iv_middle.setImageResource(R.mipmap.icon_choose_sel);
            DBSharedPreferences.getPreferences().saveResultInt("font_size", 2);
            LiveEventBus.get("refresh_font_size").post("");
        });
        findViewById(R.id.layout_small).setOnClickListener(view -> {
            iv_big.setImageResource(R.mipmap.icon_choose);
            iv_small.setImageResource(R.mipmap.icon_choose_sel);
            iv_middle.setImageResource(R.mipmap.icon_choose);
            DBSharedPreferences.getPreferences().saveResultInt("font_size", 3);
            LiveEventBus.get("refresh_font_size").post("");
        });
        // The toggle flips the stored value rather than reading the icon: a stored false becomes
        // true, shows icon_switch_on and is saved, and only then is refresh_wifi_loading posted,
        // so anything reading the preference after the event sees the new value.
        iv_wifi_auto_img.setOnClickListener(view -> {
            boolean wifiLoading = DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false);
            wifiLoading = !wifiLoading;
            if (wifiLoading) {
                iv_wifi_auto_img.setImageResource(R.mipmap.icon_switch_on);
            } else {
                iv_wifi_auto_img.setImageResource(R.mipmap.icon_switch_off);
            }
            DBSharedPreferences.getPreferences().saveResultBoolean("wifi_loading", wifiLoading);
            LiveEventBus.get("refresh_wifi_loading").post("");
        });
    }

    /**
     * Fills the title and every label from string resources; it writes to the tv_ fields, so it
     * must run after the views are bound.
     */
    private void changeLaunguage(){
        setOnTitle(getResources().getString(R.string.setup_read));
        tv_big.setText(getResources().getString(R.string.read_font_size_big));
        tv_middle.setText(getResources().getString(R.string.read_font_size_middle));
        tv_small.setText(getResources().getString(R.string.read_font_size_small));
        tv_flow_saving_mode.setText(getResources().getString(R.string.flow_saving_mode));
        tv_wifi_auto_img.setText(getResources().getString(R.string.wifi_auto_img));
    }

}
