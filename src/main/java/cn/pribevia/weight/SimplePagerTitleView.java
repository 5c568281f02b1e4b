package cn.pribevia.weight;

import android.content.Context;
import android.graphics.Typeface;

import cn.pribevia.utils.ScreenUtils;

/**
 * Plain tab title for a MagicIndicator navigator: the selected tab shows the selected colour,
 * size and typeface, the others the normal ones. It shares the setters and the content bounds of
 * CouponPagerTitleView, without that view's fixed background colours, and pads its sides so that the
 * titles stand apart.
 */
public class SimplePagerTitleView extends CouponPagerTitleView {

    public SimplePagerTitleView(Context context) {
        super(context);
        int padding = ScreenUtils.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTypeface(Typeface.defaultFromStyle(mSelectedTypeface));
        setTextSize(mSeletedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTypeface(Typeface.defaultFromStyle(mNormalTypeface));
        setTextSize(mNormalSize);
    }
}
