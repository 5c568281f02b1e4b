// Stand-in replacement of the ConvenientBanner library for this app: only the members the app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Page carousel: a horizontal RecyclerView that snaps to one page at a time, with a row of dots
 * at the bottom. The data list is kept by reference. With looping on, the pages repeat without
 * end; startTurning moves to the next page every given number of milliseconds.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout dotsLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PageAdapter adapter = new PageAdapter();
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    private boolean canLoop;
    private boolean turning;
    private long turningTime;
    /** Adapter position of the page shown. */
    private int current;
    private OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                recyclerView.smoothScrollToPosition(current + 1 < adapter.getItemCount() ? current + 1 : 0);
            }
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        // attrs goes only to RelativeLayout, and canLoop starts false here; the library's
        // ConvenientBanner reads the canLoop setting from its app:canLoop XML attribute.
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null && layoutManager.getPosition(snap) != current) {
                        current = layoutManager.getPosition(snap);
                        updateDots();
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageSelected(getRealPosition(current));
                        }
                    }
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(rv, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(rv, dx, dy);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(10);
        addView(dotsLayout, dotsParams);
    }

    /**
     * Shows the list's items as pages, each made by the creator's holder, starting at the first.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
        adapter.notifyDataSetChanged();
        showPage(firstPosition());
        return this;
    }

    /**
     * The two drawables of the dots: [0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        updateDots();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        int real = getRealPosition(current);
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        showPage(firstPosition() + real);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Turns to the next page every turningTime ms (without looping, from the last page back to the
     * first); paused while the banner is touched or off the window.
     */
    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, turningTime);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No turning while a finger is on the banner.
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnTask);
                handler.postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void showPage(int position) {
        current = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
        updateDots();
    }

    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    /** First page's adapter position: with looping, the middle, so both directions can go on. */
    private int firstPosition() {
        if (!looping()) {
            return 0;
        }
        int half = Integer.MAX_VALUE / 2;
        return half - half % datas.size();
    }

    private int getRealPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void updateDots() {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int size = datas.size();
        if (dotsLayout.getChildCount() != size) {
            dotsLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(dp(4), 0, dp(4), 0);
                dotsLayout.addView(dot);
            }
        }
        int real = getRealPosition(current);
        for (int i = 0; i < size; i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(indicatorIds[i == real ? 1 : 0]);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // Every page fills the banner.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final int real = getRealPosition(position);
            holder.updateUI(datas.get(real));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(real);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (creator == null || datas == null) {
                return 0;
            }
            return looping() ? Integer.MAX_VALUE : datas.size();
        }
    }
}
