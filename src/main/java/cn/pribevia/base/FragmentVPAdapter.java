/*
 * Pages a ViewPager from two parallel lists given by the caller: position i shows fragments.get(i)
 * with the title titles.get(i).
 */
package cn.pribevia.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题取自 titles。
 * 用 FragmentStatePagerAdapter：换上新适配器时旧的 Fragment 被移除，列表里的新 Fragment 才会显示
 * （FragmentPagerAdapter 会按位置找回 FragmentManager 里的旧 Fragment）。
 */
public class FragmentVPAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept by reference, so later changes by the caller show up here.
     */
    public FragmentVPAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes only from fragments, so titles needs at least that many entries or
        // getPageTitle throws for the extra positions.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
