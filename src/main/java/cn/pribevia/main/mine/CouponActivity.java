/*
 * Shows the coupon screen: three tabs, each a CouponFragment for status 0, 1 or 2, held in a
 * ViewPager under a MagicIndicator title bar. changeLaunguage sets the screen title and rebuilds
 * the whole tab set. It runs at start and on every language-switch event, so the tab titles are
 * read again from the current resources. The pos field carries the selected tab across these
 * rebuilds.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.CouponPagerTitleView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CouponActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }
    private FragmentVPAdapter vpAdapter;
    /**
     * titles and fragments run in parallel: entry n of each belongs to tab n, and the navigator
     * adapter reads both.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last selected page, reapplied after a rebuild so a language switch leaves the same tab
     * showing.
     */
    private int pos;
    private CommonNavigator commonNavigator;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        LiveEventBus.get("switch_launguage", String.class).observe(this, s->{changeLaunguage();});
    }
    private void initTab() {
        // Both lists are cleared first because this runs again on each language switch, and
        // without that the tabs would pile up.
        titles.clear();
        // The bracketed counts are fixed text appended to each status label.
        titles.add(activity.getResources().getString(R.string.coupon_status1)+"(2)");
        titles.add(activity.getResources().getString(R.string.coupon_status2)+"(0)");
        titles.add(activity.getResources().getString(R.string.coupon_status3)+"(0)");
        fragments.clear();
        fragments.add(CouponFragment.newInstance(0));
        fragments.add(CouponFragment.newInstance(1));
        fragments.add(CouponFragment.newInstance(2));
        // Each rebuild creates new fragments and a new pager adapter in place of the old ones.
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(vpAdapter);
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CouponPagerTitleView titleView = new CouponPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#DE0000"));
                // The dp_16 dimension comes back in pixels and is converted to sp. Normal and
                // selected titles share size and typeface, so only the color marks the selected
                // tab.
                titleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                titleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                titleView.setNormalTypeface(Typeface.NORMAL);
                titleView.setSelectedTypeface(Typeface.NORMAL);
                // index is final, so each title moves the pager to its own page.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }

        });

        magic.setNavigator(commonNavigator);
        // Old listeners are removed before ViewPagerHelper.bind, so repeated rebuilds do not stack
        // page listeners, the pos tracker below included.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magic, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // Reopens the page selected before the rebuild; on the first build pos is 0.
        viewPager.setCurrentItem(pos);
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_activity_coupon));
        initTab();
    }
}
