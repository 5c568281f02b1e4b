/*
 * Keeps the rows around the current item in an off-screen LinearLayout that buildItems fills and
 * onDraw draws with a translation, so motion only changes the current index and a pixel offset.
 * Drags pass through a GestureDetector into doScroll; flings and settling run a Scroller that
 * computeScroll turns into per-frame deltas for doScroll. doScroll turns each whole item height of
 * offset into a step of the current item and keeps the rest, which justify later scrolls back to
 * zero. Changes of adapter, row count, cyclic flag or current item mark the rows stale for the
 * next measure or draw.
 */
package cn.pribevia.weight.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows visibleItems rows of the adapter with the current item in the middle,
 * between two lines. Dragging or flinging turns it and it settles on a whole item. With cyclic on,
 * the first item follows the last. Every change of the current item goes to the changing
 * listeners.
 */
public class WheelView extends View {
    /**
     * Length of the settling animation in ms.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Rows shown at once; the wanted height is this times itemHeight.
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    /**
     * Measured height of the first built row, used for every row; 0 until rows are built, which
     * blocks scrolling.
     */
    private int itemHeight;
    /**
     * How far the items are moved down from the rest position of the current item, in px.
     */
    private int scrollingOffset;

    /**
     * Holds the item views around the current item; it is drawn, not attached.
     */
    private final LinearLayout itemsLayout;
    /**
     * Index of the top row in itemsLayout, which may be negative or past the end; onDraw uses it
     * to find the current row.
     */
    private int firstItem;
    /**
     * Set by invalidateItems and cleared by buildItems.
     */
    private boolean itemsInvalid = true;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Last Scroller y read, so computeScroll passes only the change since the previous frame;
     * reset to 0 because both flings and settles start at y = 0.
     */
    private int lastScrollY;
    /**
     * True while computeScroll should drive the Scroller; a drag clears it so the finger alone
     * moves the wheel.
     */
    private boolean isScrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change from the adapter marks the rows for rebuilding.
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running fling or settle at once.
                scroller.forceFinished(true);
                isScrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScrolling = false;
                // distanceY is the old y minus the new one, so its negation is the finger's move
                // down; a positive delta brings earlier items to the middle.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from y = 0 with no vertical bounds; computeScroll reads its position each
                // frame.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                isScrolling = true;
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The old adapter no longer rebuilds this wheel on its changes.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // A shorter list (e.g. fewer days) moves the current item to its last item.
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count) {
                int old = currentItem;
                currentItem = Math.max(0, count - 1);
                if (old != currentItem) {
                    // Iterates over a copy so that a listener that adds listeners does not break
                    // the loop.
                    for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                        listener.onChanged(this, old, currentItem);
                    }
                }
            }
        }
        // The new list starts with its current item at rest, with no offset.
        scrollingOffset = 0;
        invalidateItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateItems();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index. With cyclic on, an index outside the items wraps around; without,
     * it is ignored. The changing listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Also wraps negative indexes: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11, and
            // 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // The same index causes no rebuild and no listener call.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidateItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void invalidateItems() {
        itemsInvalid = true;
        // requestLayout lets onMeasure rebuild and resize the rows; invalidate redraws, and onDraw
        // rebuilds them itself if no layout pass comes first.
        requestLayout();
        invalidate();
    }

    /**
     * Moves the items by delta px and makes the item that reaches the middle the current one.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        // itemHeight is 0 until rows are built; the check also keeps the division below from
        // dividing by zero.
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so steps counts whole items passed in either
        // direction: with itemHeight 40 and offset 95, steps is 2 and 15 remains; with -95, steps
        // is -2 and -15 remains.
        int steps = scrollingOffset / itemHeight;
        // A positive offset means the items moved down, bringing earlier ones to the middle, so
        // the steps are subtracted.
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the first item: only currentItem steps are taken, to reach item 0, and the
            // offset is capped so the remainder after subtracting them is at most 0.
            steps = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset, steps * itemHeight);
        } else if (pos >= count) {
            // Past the last item: the steps are cut, as a negative count, to land on count - 1,
            // and the offset is floored so the remainder is at least 0.
            steps = currentItem - count + 1;
            pos = count - 1;
            scrollingOffset = Math.max(scrollingOffset, steps * itemHeight);
        }
        // Only the part of an item not turned into steps stays as offset.
        scrollingOffset -= steps * itemHeight;
        if (!isCyclic) {
            // No room above the first or below the last item.
            if (pos == 0) {
                scrollingOffset = Math.min(scrollingOffset, 0);
            }
            if (pos == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, 0);
            }
        }
        // setCurrentItem tells the listeners and rebuilds the rows around the new item, and the
        // remaining offset is measured from it; with no change of item only a redraw is needed.
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
    }

    /**
     * Settles on the nearest whole item.
     */
    private void justify() {
        // Nothing to settle, so computeScroll stops driving the Scroller.
        if (itemHeight == 0 || scrollingOffset == 0) {
            isScrolling = false;
            return;
        }
        // Up to half an item returns to the current item, and beyond half goes on to the
        // neighbour: with itemHeight 40 and offset 25 the distance is 40 - 25 = 15, so doScroll
        // reaches 40, takes one step and ends at offset 0; with offset 15 it is -15.
        int distance = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        // The settle moves only when computeScroll runs with isScrolling already true, as it is on
        // both paths that call justify.
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Only fling and settle motion is applied here; drags move the wheel directly.
        if (!isScrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Asks for another frame while the Scroller is still running.
            postInvalidateOnAnimation();
        } else if (scrollingOffset != 0) {
            // A fling that ended between items starts a settle, which later frames carry on.
            justify();
        } else {
            isScrolling = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or empty, so they do not reach views beneath.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over a vertical drag on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector returns false on lift unless it was a fling, so a slow release settles
        // here; after a fling the settle starts in computeScroll once the fling ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            isScrolling = true;
            justify();
        }
        return true;
    }

    /**
     * Rebuilds the item views from one row above to one row below the visible rows, so a part
     * row shows while moving.
     */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        // With 5 visible rows, half is 3, so rows run from currentItem - 3 to currentItem + 3, 7
        // in all.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        int count = itemsCount();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view;
            // Outside the list without cyclic, empty rows fill in, so the first and last items can
            // still reach the middle.
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                // Cyclic rows wrap: with 10 items, i = -2 shows item 8.
                view = viewAdapter.getItem(((i % count) + count) % count, null, itemsLayout);
            } else {
                view = viewAdapter == null ? null : viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view != null) {
                itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // An exact width makes the rows fill the wheel; without one, the rows report their own
        // wanted width. Heights are unbounded so each row takes its natural height.
        itemsLayout.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // itemsLayout is never attached, so it is laid out here by hand for draw to place its
        // rows.
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
        itemsInvalid = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Rows are built during measure so itemHeight is known for the wanted height.
        buildItems(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0);
        int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        // With 5 rows of 40 px the wanted height is 200 px, within the parent's limits.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsCount() == 0) {
            return;
        }
        // Rebuilds when the rows are stale or were measured for a width other than the final one.
        if (itemsInvalid || itemsLayout.getMeasuredWidth() != getWidth()) {
            buildItems(getWidth());
        }
        // The current item's row is centred, then moved by the scrolling offset.
        int currentTop = (currentItem - firstItem) * itemHeight;
        // With height 200 and itemHeight 40, centerTop is 80; with 5 visible rows the current
        // row's top in the layout is 3 * 40 = 120, so the shift is -40 plus the offset.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        // The clip keeps rows above and below the wheel from being drawn outside its bounds.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(0, centerTop - currentTop + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
