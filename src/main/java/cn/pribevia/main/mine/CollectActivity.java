/*
 * Shows the user's saved items on two tabs, each a CollectFragment given index 0 or 1, with a
 * MagicIndicator tab strip bound to a ViewPager. initView sets the title and builds the tabs
 * through changeLaunguage. That method runs again on every "switch_launguage" event, so the titles
 * reload in the new language. Each rebuild replaces the fragments and the adapter but keeps pos,
 * the last selected page, and selects it again at the end.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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

//收藏界面
public class CollectActivity extends BaseTitleActivity {
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Activity activity;
    private FragmentVPAdapter vpAdapter;
    /**
     * Refilled in place by initTab; the navigator adapter reads these same lists.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator commonNavigator;
    /**
     * Kept across rebuilds so a language switch keeps the open tab; starts at 0.
     */
    private int pos;

    @Override
    protected int getLayoutResId() {
        // Reuses the message center layout, which must contain the magic and viewPager views.
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        LiveEventBus.get("switch_launguage", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                changeLaunguage();
            }
        });
    }

    private void initTab() {
        // Clearing first stops a second call from doubling the tabs.
        titles.clear();
        titles.add(activity.getResources().getString(R.string.search_news));
        titles.add(activity.getResources().getString(R.string.main_activity));

        fragments.clear();
        // Index 0 pairs with the first title and index 1 with the second, matched by list order.
        fragments.add(CollectFragment.newsInstance(0));
        fragments.add(CollectFragment.newsInstance(1));
        // A new adapter is built and set on every call.
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);


        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the titles evenly across the strip's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the fragment list, so it always equals the page count.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                //显示标题
                simplePagerTitleView.setText(titles.get(index));
                //设置正常字体颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                //设置选中时字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#DE0000"));
                //点击时切换 ViewPager 页面
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                // The dimension comes back in pixels and is converted with px2sp; normal and
                // selected sizes are equal, so the selected tab differs only in colour.
                simplePagerTitleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                simplePagerTitleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_16)));
                // Both typefaces are NORMAL, so selection never changes the weight.
                simplePagerTitleView.setNormalTypeface(Typeface.NORMAL);
                simplePagerTitleView.setSelectedTypeface(Typeface.NORMAL);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 1));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 65));
                indicator.setColors(Color.parseColor("#DE0000"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Removing old page listeners first keeps rebuilds from stacking the helper's listener and
        // the pos listener on the reused ViewPager.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magic, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded so the next rebuild can reopen this page.
                pos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Restores the page chosen before the rebuild; on the first call pos is 0.
        viewPager.setCurrentItem(pos);
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_collect));
        // The title is set before the tabs are rebuilt.
        initTab();
    }


}
