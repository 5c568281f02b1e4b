/*
 * Builds the home screen: a top bar with language, calendar and search buttons above a swipeable
 * set of five content tabs. The tab titles come from string resources and from a stored area code.
 * initTab rebuilds the titles, child fragments, pager adapter and MagicIndicator navigator
 * together. It runs on creation, on every language or area event from LiveEventBus, and once after
 * the first location fix. A one-shot Baidu location request starts only after runtime permissions
 * are granted, and it maps the reported province to an area code in DBSharedPreferences before the
 * tabs are rebuilt. The selected page index is kept in pos so that each rebuild returns to the
 * same tab.
 */
package cn.pribevia.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.main.TibetanCalendarActivity;
import cn.pribevia.main.music.MusicFragment;
import cn.pribevia.main.news.AreaFragment;
import cn.pribevia.main.news.HaoKanFragment;
import cn.pribevia.main.news.RecommendFragment;
import cn.pribevia.main.search.SearchActivity;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.SimplePagerTitleView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeFragment extends BaseFragment {

    /**
     * Root of the inflated layout; initView looks up the calendar and search buttons in it, so it
     * must be assigned before initView runs.
     */
    private View viewParent;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_launguage)
    ImageView iv_launguage;

    private Activity activity;
    private Dialog mDialog;
    /**
     * Tab labels, index-aligned with fragments; initTab clears and refills both lists, and the
     * navigator adapter reads them by index when it builds title views.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentVPAdapter vpAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Index of the last selected page, updated by the pager listener and restored at the end of
     * each initTab so a rebuild keeps the user on the same tab.
     */
    private int pos;
    /**
     * Set once the first location callback has been handled, so any later callback changes
     * nothing.
     */
    private boolean isLocation = false;
    private ImmersionBar immersionBar;
    private LocationClient locationClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_home, null);
        activity = getActivity();
        // Fills the @BindView fields from viewParent; layout_top, magic, viewPager and
        // iv_launguage stay null until this runs, so it must come before every use below.
        ButterKnife.bind(this, viewParent);

        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // Pushes the top bar down by the status-bar height because fitsSystemWindows is off and
        // the bar would otherwise sit under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        changeLaunguage();
        // Both observers are tied to this fragment's lifecycle; a language switch rebuilds the
        // tabs so the titles are read again from resources, and an area switch rebuilds them so
        // the regional label follows the new stored code.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        LiveEventBus.get("switch_area", String.class).observe(this, s -> {
            initTab();
        });
        return viewParent;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status-bar settings apply to the window, and StoreFragment sets dark text while it is
        // shown, so white-text settings are reapplied each time this fragment becomes visible
        // again.
        if (!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .flymeOSStatusBarFontColor(android.R.color.white)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    private void initView() {
        changeLaunguage();
        // The stored flag picks the language icon: true shows icon_zang, while false or unset
        // shows icon_zh.
        if (DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", false)) {
            iv_launguage.setImageResource(R.mipmap.icon_zang);
        } else {
            iv_launguage.setImageResource(R.mipmap.icon_zh);
        }
        initTab();
        viewParent.findViewById(R.id.iv_calendar).setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, TibetanCalendarActivity.class), false);
        });
        iv_launguage.setOnClickListener(view -> {
            // AppUtils.changeLaunguage changes the setting, so the flag is read again afterwards
            // to keep the icon in step with the new value.
            AppUtils.changeLaunguage(activity);
            if (DBSharedPreferences.getPreferences().getResultBoolean("app_launguage", false)) {
                iv_launguage.setImageResource(R.mipmap.icon_zang);
            } else {
                iv_launguage.setImageResource(R.mipmap.icon_zh);
            }
        });
        viewParent.findViewById(R.id.layout_search).setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, SearchActivity.class), false);
        });
        // Location and storage permissions are requested at runtime; only on grant does the
        // location request start, while on denial a toast asks for permission and the stored or
        // default area stays in use.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    initLocationOption();
                })
                .onDenied(permissions -> {
                    MyToast.showCenterShort(getActivity(), getResources().getString(R.string.please_permission));
                })
                .start();
    }

    private void initTab() {
        titles.clear();
        titles.add(activity.getResources().getString(R.string.home_tab1));
        titles.add(activity.getResources().getString(R.string.home_tab2));
        titles.add(activity.getResources().getString(R.string.home_tab5));
        // The area code picks the regional tab label: codes 1 to 5 each map to one label, and with
        // nothing stored the default 2 is used, so a fresh install shows loc_xz.
        int area_id = DBSharedPreferences.getPreferences().getResultInt("area", 2);
        if (area_id == 1) {
            titles.add(activity.getResources().getString(R.string.loc_sc));
        } else if (area_id == 2) {
            titles.add(activity.getResources().getString(R.string.loc_xz));
        } else if (area_id == 3) {
            titles.add(activity.getResources().getString(R.string.loc_yn));
        } else if (area_id == 4) {
            titles.add(activity.getResources().getString(R.string.loc_qh));
        } else if (area_id == 5) {
            titles.add(activity.getResources().getString(R.string.loc_gs));
        }
        titles.add(activity.getResources().getString(R.string.home_tab4));

        // Fragments are recreated on every rebuild in the same order as titles (RecommendFragment,
        // HaoKanFragment, DJFragment, AreaFragment, MusicFragment), so title index 3, the regional
        // label, sits over AreaFragment.
        fragments.clear();
        fragments.add(new RecommendFragment());
        fragments.add(new HaoKanFragment());
        fragments.add(new DJFragment());
        fragments.add(new AreaFragment());
        fragments.add(new MusicFragment());
        // A new adapter over the child fragment manager replaces the previous one on each rebuild.
        vpAdapter = new FragmentVPAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);

        commonNavigator = new CommonNavigator(activity);
        // Without adjust mode the titles keep their natural widths and scroll sideways, and pivot
        // 0.25 scrolls the selected title to about a quarter of the bar's width from the left.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows fragments, not titles, so both lists must be the same length
                // for getTitleView to find a label at every index.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // Normal and selected colors are equal, so selection shows only through the larger
                // size and the bold typeface set below.
                simplePagerTitleView.setNormalColor(Color.parseColor("#101010"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#101010"));
                // Dimension resources are read in pixels and converted by ScreenUtils.px2sp before
                // being handed to the title view.
                simplePagerTitleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_19)));
                simplePagerTitleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_20)));
                simplePagerTitleView.setNormalTypeface(Typeface.NORMAL);
                simplePagerTitleView.setSelectedTypeface(Typeface.BOLD);
                // Tapping a title moves the pager to that index, and ViewPagerHelper then moves
                // the indicator to match.
                simplePagerTitleView.setOnClickListener(view -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 36 dp line under the selected title, lifted 3 dp from
                // the bottom, whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 3.0f));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 36.0f));
                indicator.setColors(Color.parseColor("#D11A2D"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Clears the listeners left by the previous rebuild before binding again, so repeated
        // initTab calls don't stack duplicate indicator or pos listeners.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magic, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the saved page: if the user was on index 2 when a language switch arrives, the
        // rebuilt pager opens on index 2 again.
        viewPager.setCurrentItem(pos);
    }

    /**
     * A language change only needs the titles re-read from resources, which a full tab rebuild
     * does.
     */
    private void changeLaunguage() {
        initTab();
    }

    private void initLocationOption() {
        locationClient = new LocationClient(activity);
        LocationClientOption locationOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerNotifyLocationListener(myLocationListener);
        //高精度定位模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("gcj02");
        //设置为0，代表单次定位
        locationOption.setScanSpan(0);
        locationOption.setIsNeedAddress(true);
        locationOption.SetIgnoreCacheException(false);
        locationClient.setLocOption(locationOption);
        // Starts the single request; the result arrives in MyLocationListener.
        locationClient.start();
    }

    /**
     * Handles the first location result: it maps the province to an area code, rebuilds the tabs,
     * then detaches itself and stops the client.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (!isLocation) {
                //省
                String province = bdLocation.getProvince();
                // On a null province nothing is saved, but the tabs are still rebuilt and the
                // client still stops.
                if (province != null) {
                    // Only these five province prefixes change the stored area; any other province
                    // leaves the earlier value, so a new install keeps the default 2.
                    if (province.startsWith("四川")) {
                        DBSharedPreferences.getPreferences().saveResultInt("area", 1);
                    } else if (province.startsWith("青海")) {
                        DBSharedPreferences.getPreferences().saveResultInt("area", 4);
                    } else if (province.startsWith("云南")) {
                        DBSharedPreferences.getPreferences().saveResultInt("area", 3);
                    } else if (province.startsWith("甘肃")) {
                        DBSharedPreferences.getPreferences().saveResultInt("area", 5);
                    } else if (province.startsWith("西藏")) {
                        DBSharedPreferences.getPreferences().saveResultInt("area", 2);
                    }
                }

                initTab();
                isLocation = true;
                // Unregistering and stopping ends the request so no more callbacks arrive;
                // isLocation covers any callback already queued.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // locationClient is created only after permissions are granted, so it can still be null
        // here.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

}
