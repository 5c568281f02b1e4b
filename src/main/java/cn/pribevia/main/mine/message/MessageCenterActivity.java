/*
 * Shows a titled screen with two swipeable pages, push messages and system messages, switched by a
 * tab strip above the pager. initView sets the back icon and calls changeLaunguage, which sets the
 * title and rebuilds the tabs, fragments, adapter and navigator from current string resources; it
 * runs again on each switch_launguage event. The tab strip and the pager are linked both ways:
 * tapping a title moves the pager, and pager scrolling drives the indicator. pos remembers the
 * selected page so a rebuild reopens the same tab.
 */
package cn.pribevia.main.mine.message;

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
import cn.pribevia.weight.SimplePagerTitleView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MessageCenterActivity extends BaseTitleActivity {

    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private Activity activity;
    private FragmentVPAdapter vpAdapter;

    private List<String> titles = new ArrayList<>();
    private CommonNavigator commonNavigator;
    /**
     * Index of the page last selected, kept across rebuilds; it starts at 0, the push message
     * page.
     */
    private int pos;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
    }

    private void initTab() {
        // Both lists are cleared first because this runs again on every language switch; without
        // that, titles and fragments would pile up.
        titles.clear();
        titles.add(activity.getResources().getString(R.string.message_title1));
        titles.add(activity.getResources().getString(R.string.message_title2));

        fragments.clear();
        fragments.add(new PushMessageFragment());
        fragments.add(new SysMessageFragment());

        // titles and fragments must stay in the same order, so index 0 pairs the first title with
        // the push page.
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(vpAdapter);
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the fragments, while getTitleView reads titles at the same index, so both
                // lists must be the same length.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#DE0000"));
                // dp_16 is read in pixels and turned into sp for the text size, the same size
                // whether a title is selected or not.
                simplePagerTitleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                simplePagerTitleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                simplePagerTitleView.setNormalTypeface(Typeface.NORMAL);
                simplePagerTitleView.setSelectedTypeface(Typeface.NORMAL);
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 65 dp width set below instead of the
                // tab's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 1f));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 65f));
                indicator.setColors(Color.parseColor("#DE0000"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Removes listeners left by earlier rebuilds, so each language switch does not stack
        // another position listener on the pager.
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
        // Reopens the page that was selected before the rebuild; for example, after a switch on
        // the system tab, pos is 1 and that tab stays selected.
        viewPager.setCurrentItem(pos);
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_message_center));
        initTab();
    }

}
