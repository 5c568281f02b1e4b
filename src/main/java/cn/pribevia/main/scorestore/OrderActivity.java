/*
 * Shows a three-tab pager of order lists, one OrderFragment per tab, with a MagicIndicator tab
 * strip above it. initView sets the title and back button, then defers initTab to the main
 * thread's next idle moment. initTab fills titles and fragments in step and hands both to a
 * FragmentVPAdapter. It then calls initMagicIndicator, which builds tab titles from the same
 * lists, binds the strip to the pager, records the selected page in pos and selects it.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class OrderActivity extends BaseTitleActivity {

    private Activity activity;

    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentVPAdapter vpAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Index of the last selected page; it stays 0 until onPageSelected reports a change.
     */
    private int pos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.score_change_record));
        setIBtnLeft(R.mipmap.icon_back);

        // Returning false removes the handler after one run, so the tabs are built once, when the
        // main queue next goes idle rather than inside initView.
        Looper.myQueue().addIdleHandler(() -> {
            initTab();
            return false;
        });
    }

    private void initTab() {
        // Both lists are cleared before refilling so a repeated call does not append duplicates;
        // they must keep the same length and order, since the pager adapter and the navigator both
        // index them by position.
        titles.clear();
        titles.add(activity.getResources().getString(R.string.order1));
        titles.add(activity.getResources().getString(R.string.order2));
        titles.add(activity.getResources().getString(R.string.order3));
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            // Each fragment receives its tab index, 0 to 2, matching the title at the same
            // position.
            fragments.add(OrderFragment.newsInstance(i));
        }
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode lays the titles out to share the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the fragment list, so the strip has exactly as many titles as
                // the pager has pages.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                pagerTitleView.setSelectedColor(Color.parseColor("#DE0000"));
                // The dp_16 dimension is read in pixels and converted to sp; normal and selected
                // sizes and typefaces are equal, so selection changes only the colour, #333333 to
                // #DE0000.
                pagerTitleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                pagerTitleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                pagerTitleView.setNormalTypeface(Typeface.NORMAL);
                pagerTitleView.setSelectedTypeface(Typeface.NORMAL);
                // The index is captured per title, so tapping the second title calls
                // setCurrentItem(1).
                pagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 65dp width set below, 1dp from the
                // bottom, in the same red as the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 1));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 65));
                indicator.setColors(Color.parseColor("#DE0000"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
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
        // pos is 0 on the first build, so the first tab is shown; otherwise this reselects the
        // page recorded by onPageSelected.
        viewPager.setCurrentItem(pos);
    }
}
