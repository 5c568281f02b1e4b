/*
 * Hosts two feedback pages, a submission form and an official-reply list, in a ViewPager driven by
 * a MagicIndicator tab strip. initView stores the activity, sets the back icon and title, builds
 * the tabs, then listens on the "switch_launguage" bus channel so the title is re-read whenever
 * the language changes. initTab fills the titles and fragments lists in the same order, so tab i
 * and page i always refer to the same entry; the navigator takes its count from fragments and its
 * labels from titles. ViewPagerHelper keeps strip and pager in step, while a page listener records
 * the selected page in pos.
 */
package cn.pribevia.main.mine.feedback;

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

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity {
    /**
     * Kept so the navigator adapter's callbacks and resource lookups can reach this activity;
     * initView sets it before initTab reads it.
     */
    private Activity activity;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private FragmentVPAdapter vpAdapter;
    /**
     * Tab labels, index-aligned with fragments; initTab clears and refills both lists together so
     * a label never points at the wrong page.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Order matters: activity must be set before initTab, which uses it for strings and the
     * navigator. The bus observer is tied to this activity's lifecycle, so it stops receiving
     * language switches once the activity is destroyed.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        initTab();
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
    }

    /**
     * Builds the tabs from scratch; clearing both lists first means a repeated call replaces the
     * two tabs instead of adding two more.
     */
    private void initTab() {
        closeDialog();
        titles.clear();
        titles.add(activity.getResources().getString(R.string.feedback_submit));
        titles.add(activity.getResources().getString(R.string.feedback_official_reply));

        fragments.clear();
        fragments.add(new FeedbackFragment());
        fragments.add(new FeedbackReplyFragment());
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode makes the two titles share the strip's width rather than scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            // Builds title i: dark grey when idle, red when selected, with the same size and
            // typeface in both states so only the colour changes. The dp_16 dimension arrives in
            // pixels and is converted to sp before use. Tapping title i moves the pager to page i.
            @Override
            public IPagerTitleView getTitleView(final Context context, final int i) {
                SimplePagerTitleView v = new SimplePagerTitleView(context);
                v.setText(titles.get(i));
                v.setNormalColor(Color.parseColor("#333333"));
                v.setSelectedColor(Color.parseColor("#DE0000"));
                v.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                v.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                v.setNormalTypeface(Typeface.NORMAL);
                v.setSelectedTypeface(Typeface.NORMAL);
                v.setOnClickListener(view -> {
                    viewPager.setCurrentItem(i);
                });
                return v;
            }

            // Draws a fixed 65dp red underline shifted by 1dp; MODE_EXACTLY keeps that width
            // instead of matching the title text.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置下划线位置
                indicator.setYOffset(ScreenUtils.dip2px(context, 1));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 65));
                indicator.setColors(Color.parseColor("#DE0000"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Links strip and pager, so swiping the pager also moves the underline and the selected
        // title.
        ViewPagerHelper.bind(magic, viewPager);
        // Only onPageSelected does work here; it keeps pos in step with the page the user is on.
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
        // pos is still 0 on the first call, so the form page opens first; on a later call this
        // reopens the last selected page.
        viewPager.setCurrentItem(pos);
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_feedback));
    }

    /**
     * Index of the selected page, written by the page listener; defaults to 0.
     */
    private int pos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }
}
