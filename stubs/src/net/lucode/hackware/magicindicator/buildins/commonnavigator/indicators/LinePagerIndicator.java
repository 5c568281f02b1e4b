// Stand-in replacement of the MagicIndicator library for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected title that slides with the pager. By default the line is as wide as
 * the title; in MODE_EXACTLY it has the fixed width given to setLineWidth, centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titleViews = new ArrayList<>();
    private int mode;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private int[] colors = {Color.RED};
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Distance of the line's bottom from the bottom of the strip, in px.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * One colour per page, repeating; one colour colours every page.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe onPageScrolled places the line; without one (a jump) this does.
        if (positionOffset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float left;
        float right;
        if (mode == MODE_EXACTLY) {
            float centre = centre(current) + (centre(next) - centre(current)) * positionOffset;
            left = centre - lineWidth / 2;
            right = centre + lineWidth / 2;
        } else {
            left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
            right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        }
        paint.setColor(colors.length > 0 ? colors[position % colors.length] : Color.RED);
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }

    private static float centre(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }
}
