// Stand-in replacement of the IndexBar library (com.mcxtzhang.indexlib) for this app: only what the app uses.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Group headers for a list of index rows: a header with the group's tag above the first row of
 * each group, and the header of the group at the top kept pinned to the top of the list (pushed
 * up by the next group's header). Rows sit after the list's header views.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> datas;
    private int headerViewCount;
    private final int titleHeight;
    private final int textLeft;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F3F3F3"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        if (isGroupFirst(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (isGroupFirst(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - lp.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, datas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View child = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(child) - headerViewCount;
        if (position < 0 || position >= datas.size()) {
            return;
        }
        String tag = datas.get(position).getSuspensionTag();
        int top = parent.getPaddingTop();
        // The next group's header pushes this one up.
        if (position + 1 < datas.size() && !tag.equals(datas.get(position + 1).getSuspensionTag())
                && child.getBottom() < top + titleHeight) {
            top = child.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
    }

    private boolean isGroupFirst(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return false;
        }
        return position == 0 || !datas.get(position).getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        c.drawRect(left, top, right, top + titleHeight, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = top + titleHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(tag, left + textLeft, baseline, textPaint);
    }
}
