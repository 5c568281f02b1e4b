/*
 * Builds a banner from a RecyclerView with a BannerLayoutManager, a LinearSnapHelper and a
 * CenterDecoration that pads both ends, plus a row of dot views over the bottom edge. Auto play is
 * a Runnable on a main-thread Handler that reposts itself. restartAutoPlay cancels it and posts it
 * again; it runs when the adapter or the auto-play flag changes, on attach and when a touch ends,
 * while detaching and a touch down cancel it. The dots are recoloured when scrolling goes idle,
 * and shownPosition keeps them from being recoloured for the same item twice.
 */
package cn.pribevia.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal banner on a RecyclerView. The current item sits in the centre with its neighbours
 * beside it; while auto playing it turns to the next item every few seconds and after the last one
 * back to the first. A touch holds the turning until the finger is lifted.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Delay in ms before the first turn and between later turns.
     */
    private static final long AUTO_PLAY_DURATION = 4000;

    public RecyclerView mRecyclerView;
    public BannerLayoutManager mLayoutManager;

    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView.Adapter adapter;
    private boolean autoPlaying;
    private boolean showIndicator = true;
    /**
     * Gap between two items, in px.
     */
    private int itemSpace;
    /**
     * Position whose dot is marked white; -1 forces the next refresh to recolour every dot.
     */
    private int shownPosition = -1;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The count is read again on each tick; with zero or one item the task only reposts
            // itself.
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int current = mLayoutManager.getCurrentPosition();
                // Wraps from the last item to the first: with 5 items and current 4 it scrolls to
                // (4 + 1) % 5 = 0. A current of -1, meaning no child is laid out, goes to 0.
                mRecyclerView.smoothScrollToPosition(current < 0 ? 0 : (current + 1) % count);
            }
            // Reposts itself every time, so it keeps running until removeCallbacks takes it off
            // the handler.
            handler.postDelayed(this, AUTO_PLAY_DURATION);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new BannerLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new CenterDecoration());
        // The snap helper ends each drag or fling with the nearest item settled in place.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The dots change only once a scroll stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshIndicator();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Reset so that the refresh in buildIndicator colours the new dots even when the current
        // position matches the old one.
        shownPosition = -1;
        buildIndicator();
        restartAutoPlay();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        restartAutoPlay();
    }

    public void setCenterScale(float centerScale) {
        mLayoutManager.setCenterScale(centerScale);
        // The relayout runs onLayoutChildren, which applies the new scale at once instead of
        // waiting for the next scroll.
        mLayoutManager.requestLayout();
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // RecyclerView caches item offsets; invalidating them makes getItemOffsets run again with
        // the new space.
        mRecyclerView.invalidateItemDecorations();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicatorLayout.setVisibility(showIndicator ? VISIBLE : GONE);
        refreshIndicator();
    }

    public void setMoveSpeed(float moveSpeed) {
        mLayoutManager.setMoveSpeed(moveSpeed);
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        // Posts only while attached: before attachment onAttachedToWindow does the posting, and
        // after detachment the task stays cancelled.
        if (autoPlaying && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DURATION);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every event, including those the RecyclerView consumes, so
        // dragging the items pauses the turning; on lift or cancel a full delay starts again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // The dots are built only here, one per item, from the count at the time setAdapter runs.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot is 6 dp square with 3 dp on both sides, so dot centres are 12 dp apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each dot gets its own GradientDrawable so that refreshIndicator can recolour them
            // one by one; no colour is set here.
            dot.setBackground(drawable);
            indicatorLayout.addView(dot, lp);
        }
        refreshIndicator();
    }

    /**
     * Marks the dot of the current item white and the others grey.
     */
    private void refreshIndicator() {
        // A position of -1, when no child is laid out, counts as item 0.
        int current = Math.max(0, mLayoutManager.getCurrentPosition());
        // While hidden, shownPosition stays unchanged, so showing the dots again recolours them.
        if (!showIndicator || current == shownPosition) {
            return;
        }
        shownPosition = current;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((GradientDrawable) indicatorLayout.getChildAt(i).getBackground())
                    .setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest px: 6 dp at density 2.75 is 16.5 + 0.5, which truncates to 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts itemSpace between the items and enough room before the first and after the last item
     * for them to reach the centre.
     */
    private class CenterDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // side is half the width left beside one item: with a parent 1080 px wide and an item
            // 800 px wide it is 140, which lets the end items reach the centre.
            int side = (parent.getWidth() - itemWidth(view, parent.getWidth())) / 2;
            // Only the first item takes side on its left and only the last on its right; inner
            // edges get half of itemSpace each, so neighbours are itemSpace apart. A lone item
            // gets side on both edges, and an item wider than the parent gets 0.
            outRect.left = position == 0 ? Math.max(0, side) : itemSpace / 2;
            outRect.right = position == count - 1 ? Math.max(0, side) : itemSpace / 2;
        }

        /**
         * An exact width in px is used as is, MATCH_PARENT means the parent width, and anything
         * else is measured with at most the parent width.
         */
        private int itemWidth(View view, int parentWidth) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp.width > 0) {
                return lp.width;
            }
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                return parentWidth;
            }
            view.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        }
    }
}
