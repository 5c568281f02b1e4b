package cn.pribevia.weight;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Plain tab title for a MagicIndicator navigator: the selected tab shows the selected colour,
 * size and typeface, the others the normal ones. It shares the setters and the content bounds of
 * CouponPagerTitleView, without that view's fixed background colours.
 */
public class SimplePagerTitleView extends CouponPagerTitleView {

    public SimplePagerTitleView(Context context) {
        super(context);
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
