// Stand-in replacement of the MagicIndicator library for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark drawn over the titles (a View laid over the title row), following the pager.
 */
public interface IPagerIndicator {

    /**
     * The navigator's title views, in page order; an entry stands in for a missing title.
     */
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
