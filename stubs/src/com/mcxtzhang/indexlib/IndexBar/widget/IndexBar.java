// Stand-in replacement of the IndexBar library (com.mcxtzhang.indexlib) for this app: only what the app uses.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Side bar of index tags, one above the other. Touching a tag shows it in the pressed-state
 * TextView and scrolls the list to the first row of that group (rows sit after the list's header
 * views). With the real index the tags are those of the source rows, in row order; otherwise the
 * fixed A-Z and #.
 */
public class IndexBar extends View {
    private static final List<String> FIXED_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = FIXED_INDEX;
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private int headerViewCount;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private int pressedIndex = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * The view that shows the touched tag; it is hidden again when the touch ends.
     */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * true: the bar shows the tags of the source rows; false: the fixed A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * The rows of the list, kept by reference.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        updateIndexDatas();
        return this;
    }

    /**
     * How many header views the list shows before its first row.
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private void updateIndexDatas() {
        if (!needRealIndex) {
            indexDatas = FIXED_INDEX;
        } else {
            List<String> tags = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getSuspensionTag();
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
            indexDatas = tags;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = indexDatas.size();
        if (count == 0) {
            return;
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < count; i++) {
            float centreY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(indexDatas.get(i), x, centreY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = indexDatas.size();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(index, count - 1));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexDatas.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setText(tag);
            pressedShowTextView.setVisibility(View.VISIBLE);
        }
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getSuspensionTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
