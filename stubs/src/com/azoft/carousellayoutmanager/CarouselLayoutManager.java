// Stand-in replacement of the CarouselLayoutManager library for this app: only the members the app calls.
package com.azoft.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical carousel: one item sits in the middle of the list, up to maxVisibleItems more above
 * and below it. All items are taken to be as large as the first one. With circleLayout the items
 * wrap around, so the list scrolls on without end. Scrolling moves the items; the item nearest
 * the middle is the centre item, reported to the selection listeners when it changes.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_POSITION = RecyclerView.NO_POSITION;

    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int itemWidth;
    private int itemHeight;
    /** Item i is in the middle when scrollOffset is i * itemHeight. */
    private int scrollOffset;
    private int pendingPosition = INVALID_POSITION;
    private int reportedCenter = INVALID_POSITION;

    /**
     * @param orientation  only VERTICAL is laid out
     * @param circleLayout whether the items wrap around
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * How many items show on each side of the centre item.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        itemHeight = 0;
        scrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            reportCenter();
            return;
        }
        if (itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = width(first);
            itemHeight = height(first);
            removeAndRecycleView(first, recycler);
        }
        if (pendingPosition != INVALID_POSITION) {
            scrollOffset = pendingPosition * itemHeight;
            pendingPosition = INVALID_POSITION;
        }
        if (circleLayout) {
            scrollOffset = Math.floorMod(scrollOffset, count * itemHeight);
        } else {
            scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * itemHeight));
        }
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (getChildCount() == 0 || itemHeight == 0 || count == 0) {
            return 0;
        }
        int offset = scrollOffset + dy;
        if (!circleLayout) {
            offset = Math.max(0, Math.min(offset, (count - 1) * itemHeight));
        }
        int consumed = offset - scrollOffset;
        scrollOffset = circleLayout ? Math.floorMod(offset, count * itemHeight) : offset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Scrolls until the item at position is the centre item; around a circle, the short way.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemHeight == 0) {
            return;
        }
        int dy = position * itemHeight - scrollOffset;
        if (circleLayout) {
            int total = getItemCount() * itemHeight;
            dy = Math.floorMod(dy, total);
            if (dy > total / 2) {
                dy -= total;
            }
        }
        recyclerView.smoothScrollBy(0, dy);
    }

    /**
     * Adapter position of the item nearest the middle, or INVALID_POSITION with no items.
     */
    int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0 || itemHeight == 0) {
            return INVALID_POSITION;
        }
        int centre = Math.round((float) scrollOffset / itemHeight);
        return circleLayout ? Math.floorMod(centre, count) : Math.max(0, Math.min(centre, count - 1));
    }

    /**
     * The scroll that puts the nearest item exactly in the middle.
     */
    int getOffsetToCenter() {
        if (itemHeight == 0) {
            return 0;
        }
        return Math.round((float) scrollOffset / itemHeight) * itemHeight - scrollOffset;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float centre = (float) scrollOffset / itemHeight;
        int nearest = Math.round(centre);
        // Around a circle each item may show only once.
        int reach = circleLayout ? Math.min(maxVisibleItems, (count - 1) / 2) : maxVisibleItems;
        int middleY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        for (int i = nearest - reach; i <= nearest + reach; i++) {
            int position = circleLayout ? Math.floorMod(i, count) : i;
            if (position < 0 || position >= count) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float diff = i - centre;
            int top = Math.round(middleY + diff * itemHeight - itemHeight / 2f);
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        reportCenter();
    }

    /**
     * Tells the listeners about a new centre item, after the running layout or scroll, so they
     * may change the adapter.
     */
    private void reportCenter() {
        final int centre = getCenterItemPosition();
        if (centre == reportedCenter) {
            return;
        }
        reportedCenter = centre;
        handler.post(() -> {
            for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onCenterItemChanged(centre);
            }
        });
    }

    private int width(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Changes a laid-out child by its distance from the middle.
     */
    public interface PostLayoutListener {
        /**
         * @param itemPositionToCenterDiff distance from the middle in items, negative above it
         */
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    public interface OnCenterItemSelectionListener {
        /**
         * @param adapterPosition the new centre item, or INVALID_POSITION when there is none
         */
        void onCenterItemChanged(int adapterPosition);
    }
}
