/*
 * Builds the favourites screen as three swipeable pages, backed by CollectSingFragment,
 * CollectSheetFragment and CollectVideoFragment, under a MagicIndicator tab strip. initTab pairs
 * the titles list with the fragments list by index and hands both to FragmentVPAdapter. It then
 * gives the strip a navigator whose tab count comes from fragments, so titles and fragments must
 * stay the same length. Tapping a title moves the ViewPager, and ViewPagerHelper.bind feeds page
 * changes back to the strip, so each control keeps the other in step.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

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

//我的收藏
public class MusicCollectActivity extends BaseTitleActivity {
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Activity activity;
    /**
     * Tab labels, read by index by both the pager adapter and the navigator.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_music_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.mine_collect));
        setIBtnLeft(R.mipmap.icon_back);

        initTab();
    }

    private int pos;
    private CommonNavigator commonNavigator ;
    private FragmentVPAdapter vpAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private void initTab() {
        String[] titlesStr = {getResources().getString(R.string.music_sing)
                , getResources().getString(R.string.music4)
                , getResources().getString(R.string.music_video)
        };
        // Clearing first keeps a repeated call from appending a second set of tabs or pages.
        titles.clear();
        for (String str : titlesStr) {
            titles.add(str);
        }

        fragments.clear();
        fragments.add(new CollectSingFragment());
        fragments.add(new CollectSheetFragment());
        fragments.add(new CollectVideoFragment());
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(vpAdapter);

        commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs evenly over the strip's full width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows fragments, so titles.get(index) below relies on titles having
                // at least as many entries.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // Normal and selected states get the same size and typeface, so colour is the only
                // setting that differs: #101010 versus #FF3E42.
                simplePagerTitleView.setNormalColor(Color.parseColor("#101010"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF3E42"));
                simplePagerTitleView.setNormalSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_14)));
                simplePagerTitleView.setSeletedSize(ScreenUtils.px2sp(context, context.getResources().getDimension(R.dimen.dp_14)));
                simplePagerTitleView.setNormalTypeface(Typeface.NORMAL);
                simplePagerTitleView.setSelectedTypeface(Typeface.NORMAL);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, so the tap selects the matching
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than at the
                // tab's width, in the same red as the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtils.dip2px(context, 1.5f));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 20));
                indicator.setColors(Color.parseColor("#FF3E42"));
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Called after setNavigator so that page scrolls and selections drive the strip's
        // highlight and indicator.
        ViewPagerHelper.bind(magic, viewPager);
    }
}
