/*
 * Shows search results for one key in three tabs, news, apps and music, each a fragment that gets
 * the key from a fragment lifecycle callback as it is created. initView wires the views, then
 * builds the tabs through changeLaunguage, which rebuilds titles, fragments, pager adapter and tab
 * strip from scratch. The same rebuild runs again on each switch_launguage event, and pos carries
 * the selected page across it.
 */
package cn.pribevia.main.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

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
 * Results of a search for the extra "key", in tabs: news, apps and music.
 */
public class SearchResultActivity extends BaseTitleActivity {

    private Activity activity;
    private MagicIndicator magic;
    private ViewPager viewPager;
    private String key;

    /**
     * Index i of titles labels index i of fragments; both are refilled on every rebuild.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Keeps the selected tab so a rebuild after a language switch reopens the same page.
     */
    private int pos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        // Read once; getStringExtra gives null when the extra is absent, and that null is what the
        // fragments receive.
        key = getIntent().getStringExtra("key");
        magic = findViewById(R.id.magic);
        viewPager = findViewById(R.id.viewPager);
        setIBtnLeft(R.mipmap.icon_back);
        // Each result fragment gets the key as soon as it is created. Its view is created right
        // after in the same pass, so the results it loads find their list.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                // Matching is by class and any other fragment type is ignored; the false flag
                // passed below limits this to fragments directly under the activity's manager.
                if (f instanceof SearchNewsFragment) {
                    ((SearchNewsFragment) f).setKey(key);
                } else if (f instanceof SearchAppFragment) {
                    ((SearchAppFragment) f).setKey(key);
                } else if (f instanceof SearchMusicFragment) {
                    ((SearchMusicFragment) f).setKey(key);
                }
            }
        }, false);
        // Bound once: the binding forwards page scrolls and selections to magic, which hands them
        // to whatever navigator it holds, so it keeps working after each rebuild.
        ViewPagerHelper.bind(magic, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pos = position;
            }
        });
        changeLaunguage();
        // Observed with this activity as lifecycle owner, so the observer is dropped with it; the
        // String payload is ignored.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> changeLaunguage());
    }

    private void initTab() {
        // Cleared first so a rebuild replaces the three entries instead of appending; the strings
        // are read again so they follow the current locale.
        titles.clear();
        titles.add(getResources().getString(R.string.search_news));
        titles.add(getResources().getString(R.string.main_app));
        titles.add(getResources().getString(R.string.search_music));

        fragments.clear();
        // New fragment objects on every rebuild; each one gets the key from the lifecycle callback
        // when it is created.
        fragments.add(new SearchNewsFragment());
        fragments.add(new SearchAppFragment());
        fragments.add(new SearchMusicFragment());

        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles));

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from fragments while titles.get(index) supplies the text, so
                // both lists need the same length.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#DE0000"));
                // dp_16 comes back in pixels and is turned into sp, e.g. 48 px at scaledDensity 3
                // gives 16.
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
                // MODE_EXACTLY draws the line at the fixed width set below, 65 dp converted to
                // pixels, rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 1f));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 65f));
                indicator.setColors(Color.parseColor("#DE0000"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // A ViewPager that already had an adapter goes back to page 0 when it gets a new one, so
        // the saved pos is restored here.
        viewPager.setCurrentItem(pos);
    }

    private void changeLaunguage() {
        // Both the screen title and the tabs are read again so they show in the language now set.
        setOnTitle(getResources().getString(R.string.search));
        initTab();
    }
}
