package cn.pribevia.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 1 px grid lines for a grid of 7 columns (the calendar): a line after every column but the last
 * and under every row.
 */
public class GridDividerItemDecoration7_1 extends RecyclerView.ItemDecoration {
    private static final int SPAN = 7;
    private static final int SIZE = 1;

    private final Paint paint = new Paint();

    public GridDividerItemDecoration7_1(Context context) {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last column gets no right line.
        outRect.right = position % SPAN == SPAN - 1 ? 0 : SIZE;
        outRect.bottom = SIZE;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Under the cell
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + SIZE, child.getBottom() + SIZE, paint);
            // Right of the cell
            if (position % SPAN != SPAN - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + SIZE, child.getBottom(), paint);
            }
        }
    }
}
