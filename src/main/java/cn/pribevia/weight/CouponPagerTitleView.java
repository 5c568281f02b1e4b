/*
 * Tab title view for a MagicIndicator common navigator: a centred, single-line TextView that ends
 * long text with an ellipsis. The navigator calls onSelected and onDeselected, which swap text
 * colour, typeface style, text size and a fixed background colour between a selected set and a
 * normal set. The six style fields are read only in those calls, so they must be set through the
 * setters beforehand. The getContent* methods report the box of the text itself rather than of the
 * whole view, through the library's measurable-title interface.
 */
package cn.pribevia.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * All six fields start at 0. As a colour that is fully transparent and as a text size it is 0, so
 * a tab styled before its setters run shows no visible text. Typeface style 0 is Typeface.NORMAL.
 */
public class CouponPagerTitleView extends TextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * Passed to setTextSize, which reads the value in sp; the same holds for mNormalSize.
     */
    protected int mSeletedSize;
    protected int mNormalSize;
    /**
     * Holds a Typeface style constant such as Typeface.BOLD, which is turned into a typeface with
     * Typeface.defaultFromStyle; the same holds for mNormalTypeface.
     */
    protected int mSelectedTypeface;
    protected int mNormalTypeface;


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CouponPagerTitleView(Context context) {
        // This is the only constructor and it passes null attributes, so no XML attributes are
        // read.
        super(context, null);
        init(context);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // Together with the END ellipsize below, a title too wide for the tab is kept to one line
        // ending in an ellipsis.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);

    }

    /**
     * 选中时触发
     *  参数含义分别为：index表示当前选中的角标位置
     *                totalCount为导航器中Item的总个数，index、totalCount可用来做序号指示器
     */
    @Override
    public void onSelected(int index, int totalCount) {
        // index and totalCount are not used; only the look changes.
        setTextColor(mSelectedColor);
        setTypeface(Typeface.defaultFromStyle(mSelectedTypeface));
        setTextSize(mSeletedSize);
        setBackgroundColor(Color.parseColor("#DFDFDF"));
    }

    /**
     * 取消选中时触发
     *  具体参数含义同上
     */
    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTypeface(Typeface.defaultFromStyle(mNormalTypeface));
        setTextSize(mNormalSize);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 离开时触发，不做处理
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * 进入时触发，不做处理
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * 水平方向会自动调用
     *  左边距的位置
     */
    @Override
    public int getContentLeft() {
        // Centres the text's pixel width on the view's horizontal middle, in parent coordinates.
        // For example, left 100, width 200 and text 60 wide give 100 + 100 - 30 = 170. The whole
        // current text is measured on each call.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    /**
     * 水平方向会自动调用
     *  顶部的位置
     */
    @Override
    public int getContentTop() {
        // Height comes from the font metrics, top to bottom, not from the glyph bounds, so it is
        // the same for any text. No getTop() is added, so the result is measured from this view's
        // own top, while the horizontal methods add getLeft().
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // getHeight() / 2 is integer division, done before the float subtraction. For example,
        // height 120 and metric height 41 give 60 - 20.5 = 39.5, which is truncated to 39.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * 水平方向会自动调用
     *  右边距的位置
     */
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        // Mirror of getContentLeft: with the same numbers, 100 + 100 + 30 = 230.
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    /**
     * 水平方向会自动调用
     *  底部的位置
     */
    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // With the same numbers as getContentTop, 60 + 20.5 = 80.5, truncated to 80.
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * The setters only store their value; it takes effect at the next onSelected or onDeselected
     * call, not on the current look.
     */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSeletedSize() {
        return mSeletedSize;
    }

    public void setSeletedSize(int seletedSize) {
        mSeletedSize = seletedSize;
    }

    public int getNormalSize() {
        return mNormalSize;
    }

    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
    }

    public int getSelectedTypeface() {
        return mSelectedTypeface;
    }

    public void setSelectedTypeface(int selectedTypeface) {
        mSelectedTypeface = selectedTypeface;
    }

    public int getNormalTypeface() {
        return mNormalTypeface;
    }

    public void setNormalTypeface(int normalTypeface) {
        mNormalTypeface = normalTypeface;
    }
}
